package app.imageloading;

public abstract class ErrorLogger {

    public static final void logError(Logger logger, String str, Throwable th) {
        // Lower levels are more verbose; a threshold above 6 suppresses this error.
        if (logger.getLogLevel() <= 6) {
            logger.log(str, 6, null, th);
        }
    }
}
