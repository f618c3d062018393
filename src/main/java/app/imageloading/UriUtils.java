package app.imageloading;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

public abstract class UriUtils {

    /**
     * The app's cache directory, created when it is missing.
     */
    public static final File getCacheDir(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            throw new IllegalStateException("cacheDir == null");
        }
        cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * Closes the closeable, ignoring a failure to close; runtime exceptions still propagate.
     */
    public static final void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
