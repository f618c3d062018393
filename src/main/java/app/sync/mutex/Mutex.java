/*
 * Declares a suspending lock, a non-blocking tryLock, unlock and isLocked, the first three taking
 * an owner object. MutexDefaults holds helpers that supply a null owner for callers that omit it.
 */
package app.sync.mutex;

import kotlin.coroutines.Continuation;

public interface Mutex {
    Object lock(Object obj, Continuation continuation);

    boolean tryLock(Object obj);

    void unlock(Object obj);

    boolean isLocked();

    public static abstract class MutexDefaults {
        /**
         * Bit 0 of i marks the owner as omitted, so lock$default(m, x, c, 1, null) calls
         * m.lock(null, c), while mask 0 keeps x.
         */
        public static Object lock$default(Mutex mutex, Object obj, Continuation continuation, int i, Object obj2) {
            // A non-null last argument throws UnsupportedOperationException instead of calling the
            // mutex; tryLock$default and unlock$default follow the same rule.
            if (obj2 == null) {
                if ((i & 1) != 0) {
                    obj = null;
                }
                return mutex.lock(obj, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lock");
        }

        public static boolean tryLock$default(Mutex mutex, Object obj, int i, Object obj2) {
            if (obj2 == null) {
                if ((i & 1) != 0) {
                    obj = null;
                }
                return mutex.tryLock(obj);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryLock");
        }

        public static void unlock$default(Mutex mutex, Object obj, int i, Object obj2) {
            if (obj2 == null) {
                if ((i & 1) != 0) {
                    obj = null;
                }
                mutex.unlock(obj);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
        }
    }
}
