package image.cache;

/**
 * Declares a single no-argument release callback returning nothing.
 */
public interface Releasable {
    void release();
}
