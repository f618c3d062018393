/*
 * Interface for objects that hand out a CoilImageLoader through getCoilImpl.
 */
package app.payment;

import app.image.CoilImageLoader;

public interface ImageLoaderProvider {
    CoilImageLoader getCoilImpl();
}
