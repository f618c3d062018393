package app.imageloading;

import android.util.Log;

public abstract class ErrorLogger {

    public static final void logError(Logger logger, String tag, Throwable throwable) {
        // Lower levels are more verbose; a threshold above Log.ERROR suppresses this error.
        if (logger.getLogLevel() <= Log.ERROR) {
            logger.log(tag, Log.ERROR, null, throwable);
        }
    }
}
