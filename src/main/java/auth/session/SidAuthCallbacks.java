/*
 * Exposes session state as a StateFlow, with calls to store a token and to clear the state.
 */
package auth.session;

import kotlinx.coroutines.flow.StateFlow;

public interface SidAuthCallbacks {
    void clear();

    StateFlow getSession();

    void setToken(String token);
}
