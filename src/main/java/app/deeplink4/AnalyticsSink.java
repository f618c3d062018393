/*
 * A contract for sending a named event that carries one key-value pair, and for setting the user
 * id.
 */
package app.deeplink4;

public interface AnalyticsSink {
    void logEvent(String name, String key, String value);

    void setUserId(String userId);
}
