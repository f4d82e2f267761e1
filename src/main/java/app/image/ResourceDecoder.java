/*
 * Decoder of resources that also supplies an encoder chosen from the options.
 */
package app.image;

import app.resource.Resource;

public interface ResourceDecoder<T> extends Decoder<Resource<T>> {
    Encoder getEncoder(Options options);
}
