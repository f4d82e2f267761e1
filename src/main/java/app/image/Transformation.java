/*
 * Cache-key contributor that turns a resource into another at the requested output width and
 * height.
 */
package app.image;

import app.resource.Resource;

public interface Transformation<T> extends CacheKey {
    Resource transform(
            com.bumptech.glide.g_2 context,
            Resource resource,
            int outWidth,
            int outHeight);
}
