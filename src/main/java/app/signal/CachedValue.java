/*
 * Lets an implementer read and write its cached value by supplying only a task key and a store.
 */
package app.signal;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.api.Task;

public interface CachedValue {
    /**
     * 999 days, which is 86,313,600,000 ms; getCachedValue uses it as a practically unbounded age.
     */
    long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(999L);

    Task getKey();

    CacheStore getStore();

    default Serializable getCachedValue() {
        return getWithin(MAX_AGE_MILLIS);
    }

    default Serializable getWithin(long maxAgeMillis) {
        return getStore().getWithin(getKey(), maxAgeMillis);
    }

    default void store(Serializable value) {
        getStore().put(getKey(), value);
    }
}
