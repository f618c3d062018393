package app.imageloading;

public abstract class ErrorLogger {

    public static final void logError(Logger logger, String tag, Throwable throwable) {
        // Lower levels are more verbose; a threshold above 6 suppresses this error.
        if (logger.getLogLevel() <= 6) {
            logger.log(tag, 6, null, throwable);
        }
    }
}
