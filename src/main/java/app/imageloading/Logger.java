package app.imageloading;

public interface Logger {

    public int getLogLevel();

    /**
     * str2 may be null; ErrorLogger passes null there.
     */
    void log(String str, int i, String str2, Throwable th);
}
