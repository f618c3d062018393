/*
 * Declares a one-time init step and a query for whether it has already run.
 */
package auth.session;

public interface SidAuthActions {
    void init();

    boolean isInitialized();
}
