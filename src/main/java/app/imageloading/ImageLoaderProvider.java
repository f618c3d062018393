/*
 * Lazily builds one process-wide Coil DiskCache in an image_cache directory under the directory
 * returned by UriUtils.getCacheDir.
 */
package app.imageloading;

import android.content.Context;

import coil.disk.DiskCache;

import kotlin.io.FilesKt;

public final class ImageLoaderProvider {

    public static final ImageLoaderProvider INSTANCE = new ImageLoaderProvider();
    private static DiskCache imageLoader;

    private ImageLoaderProvider() {
    }

    /**
     * Synchronized so concurrent first calls build only one cache; after the first call, the
     * context argument is ignored.
     */
    public final synchronized DiskCache getImageLoader(Context context) {
        DiskCache imageLoader2;
        imageLoader2 = imageLoader;
        if (imageLoader2 == null) {
            imageLoader2 = new DiskCache.Builder().directory(FilesKt.resolve(UriUtils.getCacheDir(context), "image_cache")).build();
            imageLoader = imageLoader2;
        }
        return imageLoader2;
    }
}
