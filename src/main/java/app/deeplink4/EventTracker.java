/*
 * A single-method contract that records an event identified by one string.
 */
package app.deeplink4;

public interface EventTracker {
    void track(String str);
}
