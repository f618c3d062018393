/*
 * Declares a suspending acquire, a release and a count of available permits.
 */
package app.sync.mutex;

import kotlin.coroutines.Continuation;

public interface Semaphore2 {
    Object acquire(Continuation continuation);

    int getAvailablePermits();

    void release();
}
