package app.datastore.corruption;

import androidx.datastore.core.CorruptionException;

import app.datastore.Handler;

import kotlin.coroutines.Continuation;

/**
 * Never recovers from corruption: the original exception always propagates, so no replacement data
 * is produced.
 */
public final class CorruptionHandler implements Handler {
    @Override // app.datastore.Handler
    public Object handleCorruption(CorruptionException corruptionException, Continuation continuation) {
        // The checked exception is rethrown without a throws clause
        throw CorruptionHandler.<RuntimeException>sneakyThrow(corruptionException);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
