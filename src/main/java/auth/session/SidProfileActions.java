/*
 * Declares suspending login from a deeplink with an extra parameter, and starting a flow from an
 * Android Context.
 */
package auth.session;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface SidProfileActions {
    Object loginWithDeeplink(String deeplink, String parameter, Continuation continuation);

    void startFlow(Context context, String value);

    /**
     * When bit 2 of mask is set, the parameter is replaced by an empty string. A non-null marker
     * always throws.
     */
    static Object loginWithDeeplink$default(SidProfileActions sidProfileActions, String deeplink, String parameter, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loginWithDeeplink");
        }
        return sidProfileActions.loginWithDeeplink(deeplink, (mask & 2) != 0 ? "" : parameter, continuation);
    }
}
