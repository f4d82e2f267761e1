/*
 * IOException whose message ends with the given HTTP status code.
 */
package app.image;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(int statusCode, String message, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
