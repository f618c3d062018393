/*
 * Read-only list contract whose update methods each return a PersistentList, so results can be
 * chained. builder() gives a mutable List whose build() turns it back into a PersistentList.
 */
package app.persistent;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.markers.KMutableCollection;
import kotlin.jvm.internal.markers.KMutableList;

public interface PersistentList extends ImmutableList, PersistentCollection {
    PersistentList addAllItems(Collection collection);

    PersistentList addAt(int i, Object obj);

    PersistentList addItem(Object obj);

    Builder builder();

    PersistentList mutate(Function1 function1);

    PersistentList removeAllItems(Collection collection);

    PersistentList removeAt(int i);

    PersistentList removeItem(Object obj);

    PersistentList setAt(int i, Object obj);

    public interface Builder extends List, Collection, KMutableCollection, KMutableList {
        PersistentList build();
    }
}
