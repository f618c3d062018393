/*
 * A static list of global snapshot observers and the entry points that hand snapshot events to
 * them. Each entry point first checks the observer list. When that list is empty,
 * createObserverPair packages the given read and write observers into a LambdaPair and pairs it
 * with null.
 */
package app.snapshot;

import androidx.appcompat.app.s_2;
import androidx.collection.c1_2;
import androidx.compose.runtime.snapshots.g_2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.z0_2;
import kotlin.jvm.functions.Function1;

import persistent.ReadOnlyList;

import tuples.Tuples;

import vector.SetWrappers;

public abstract class SnapshotObservers {
    private static ReadOnlyList globalObservers;

    public static final ReadOnlyList getGlobalObservers() {
        return globalObservers;
    }

    public static final void notifyObservers(ReadOnlyList observers, g_2 snapshot, g_2 otherSnapshot, Map map) {
        if (observers.size() > 0) {
            s_2.a(observers.get(0));
            if (map != null) {
                LambdaPair lambdaPair = (LambdaPair) map.get(null);
            }
            throw null;
        }
    }

    public static final void notifyApplied(g_2 snapshot, c1_2 changed) {
        ReadOnlyList observers = globalObservers;
        // A null or empty global list returns without doing any work.
        if (observers != null && !observers.isEmpty()) {
            if (changed == null || SetWrappers.wrap(changed) == null) {
                z0_2.d();
            }
            if (observers.size() > 0) {
                s_2.a(observers.get(0));
                throw null;
            }
            return;
        }
    }

    public static final void notifyDisposed(g_2 snapshot) {
        ReadOnlyList observers = globalObservers;
        if (observers != null && observers.size() > 0) {
            s_2.a(observers.get(0));
            throw null;
        }
    }

    /**
     * With no observers, the given read and write callbacks come back inside a LambdaPair as the
     * first value, and the second value is null.
     */
    public static final Pair createObserverPair(ReadOnlyList observers, g_2 snapshot, boolean readOnly, Function1 readObserver, Function1 writeObserver) {
        if (observers.size() > 0) {
            s_2.a(observers.get(0));
            throw null;
        }
        return Tuples.pairOf(new LambdaPair(readObserver, writeObserver), null);
    }
}
