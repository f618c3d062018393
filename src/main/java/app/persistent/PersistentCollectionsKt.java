/*
 * Static factory entry points that return a PersistentMap, a PersistentList and a PersistentSetOf,
 * each taken from a separate helper call.
 */
package app.persistent;

import s1.n_2;

public abstract class PersistentCollectionsKt {
    public static final PersistentMap persistentMapOf() {
        return t1.d_2.f.a();
    }

    public static final PersistentList persistentListOf() {
        return n_2.b();
    }

    public static final PersistentSetOf persistentSetOf() {
        return u1.b_2.e.a();
    }
}
