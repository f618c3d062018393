package app.payment;

/**
 * Exposes the Coil-based image loader.
 */
public interface ImageLoaderProvider {
    CoilImageLoader getCoilImpl();
}
