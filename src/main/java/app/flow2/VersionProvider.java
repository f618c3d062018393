package app.flow2;

/**
 * отдаем название версии
 */
public interface VersionProvider {

    /**
     * Name of the version shown to callers.
     */
    String getVersionName();
}
