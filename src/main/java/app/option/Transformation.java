/*
 * Key that turns a Resource into one for the given output width and height.
 */
package app.option;

import app.resource.Resource;

public interface Transformation<T> extends Key {

    Resource transform(com.bumptech.glide.g_2 context, Resource resource, int outWidth, int outHeight);
}
