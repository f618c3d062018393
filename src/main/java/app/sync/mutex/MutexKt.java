/*
 * Builds mutexes through createMutex, which returns a new MutexImpl with the given flag, and holds
 * two named marker symbols created once at class load.
 */
package app.sync.mutex;

public abstract class MutexKt {
    private static final fq.d0_2 alreadyLockedByOwner;
    private static final fq.d0_2 noOwner;

    public static Mutex createMutex$default(boolean z, int i, Object obj) {
        // Bit 0 of i defaults z to false, so createMutex$default(true, 1, null) yields
        // createMutex(false).
        if ((i & 1) != 0) {
            z = false;
        }
        return createMutex(z);
    }

    public static final Mutex createMutex(boolean z) {
        return new MutexImpl(z);
    }

    public static final fq.d0_2 getNoOwner() {
        return noOwner;
    }

    static {
        fq.d0_2 symbol = new fq.d0_2("NO_OWNER");
        noOwner = symbol;
        alreadyLockedByOwner = new fq.d0_2("ALREADY_LOCKED_BY_OWNER");
    }
}
