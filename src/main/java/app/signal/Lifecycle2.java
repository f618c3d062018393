/*
 * Contract for a component that can be started and stopped.
 */
package app.signal;

public interface Lifecycle2 {
    void start();

    void stop();
}
