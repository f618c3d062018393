/*
 * Provides a persistent app key: compute returns the value stored through CachedValue in prefs,
 * and generates and stores a random UUID string only when none is stored yet.
 */
package app.device;

import java.util.UUID;

import app.core.SignalKey;
import app.signal.CachedValue;
import app.signal.ContextHolder2;

/**
 * Returns a random UUID that is stored as the app key
 */
class UuidProbe extends BaseProbe implements CachedValue {
    private final ContextHolder2 prefs;

    UuidProbe(ContextHolder2 contextHolder2) {
        super(SignalKey.AppKey);
        this.prefs = contextHolder2;
    }

    private String newUuid() {
        return UUID.randomUUID().toString();
    }

    @Override
    protected String compute() {
        String appKey = (String) getStoredValue();
        // A null stored value is the only trigger for a new key, so the key stays the same across
        // calls once it has been stored.
        if (appKey == null) {
            appKey = newUuid();
            storeValue(appKey);
        }
        return appKey;
    }

    @Override
    public ContextHolder2 getPrefs() {
        return prefs;
    }
}
