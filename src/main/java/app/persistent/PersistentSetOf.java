/*
 * Set counterpart of PersistentList: adding or removing single items or whole collections returns
 * a PersistentSetOf, and builder() gives a mutable Set whose build() yields a PersistentSetOf
 * again.
 */
package app.persistent;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableCollection;
import kotlin.jvm.internal.markers.KMutableSet;

public interface PersistentSetOf extends PersistentSet, PersistentCollection {
    PersistentSetOf addAllItems(Collection collection);

    PersistentSetOf addItem(Object obj);

    Builder builder();

    PersistentSetOf removeAllItems(Collection collection);

    PersistentSetOf removeItem(Object obj);

    public interface Builder extends Set, Collection, KMutableCollection, KMutableSet {
        PersistentSetOf build();
    }
}
