/*
 * Handles DataStore corruption by rethrowing the CorruptionException instead of returning
 * replacement data, so the failure reaches whoever triggered the read.
 */
package app.datastore.corruption;

import androidx.datastore.core.CorruptionException;


import kotlin.coroutines.Continuation;

public final class CorruptionHandler implements androidx.datastore.core.CorruptionHandler {
    @Override // androidx.datastore.core.CorruptionHandler
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        // The checked exception is rethrown without a throws clause
        throw CorruptionHandler.<RuntimeException>sneakyThrow(corruptionException);
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast is erased. The original
     * Throwable is therefore thrown unchanged, and the declared return type lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
