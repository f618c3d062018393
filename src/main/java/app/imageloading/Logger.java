package app.imageloading;

public interface Logger {

    public int getLogLevel();

    /**
     * message may be null; ErrorLogger passes null there.
     */
    void log(String tag, int priority, String message, Throwable throwable);
}
