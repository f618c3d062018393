/*
 * Eagerly created singleton that asks the provider held by TransferProgress.sessionGraphRegistry
 * for a ScopeRegistry anew on each getState call.
 */
package settings;

import app.flow.ScopeRegistry;

public final class SessionStateAccessor {
    public static final SessionStateAccessor INSTANCE;
    static {
        INSTANCE = new SessionStateAccessor();
    }

    private SessionStateAccessor() {
    }

    public final ScopeRegistry getState() {
        return TransferProgress.sessionGraphRegistry.scopeRegistryProvider().get();
    }
}
