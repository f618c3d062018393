/*
 * Gives read-only lists a default way to take a range view. persistentSubList wraps the receiver
 * in PersistentSubList, which keeps the root list, an offset and a size, and reads every element
 * through the root. A range taken from a view is rebased onto the same root, so a view of a view
 * adds no extra layer of index translation.
 */
package app.persistent;

import java.util.List;

import kotlin.collections.AbstractList;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableList extends List, PersistentCollection, KMappedMarker {
    default ImmutableList persistentSubList(int fromIndex, int toIndex) {
        return new PersistentSubList(this, fromIndex, toIndex);
    }

    // View over a range of another immutable list
    final class PersistentSubList extends AbstractList implements ImmutableList {
        private final ImmutableList root;
        private final int offset;
        private final int endIndex;
        private int size;

        /**
         * The range is checked against the root's size before size is stored. A bad range throws
         * from the kotlinx check, so no view is returned.
         */
        public PersistentSubList(ImmutableList root, int fromIndex, int toIndex) {
            this.root = root;
            this.offset = fromIndex;
            this.endIndex = toIndex;
            kotlinx.collections.immutable.internal.ListImplementation.checkRangeIndexes$kotlinx_collections_immutable(fromIndex, toIndex, root.size());
            this.size = toIndex - fromIndex;
        }

        @Override
        public Object get(int index) {
            kotlinx.collections.immutable.internal.ListImplementation.checkElementIndex$kotlinx_collections_immutable(index, this.size);
            return this.root.get(this.offset + index);
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override
        public List subList(int fromIndex, int toIndex) {
            return persistentSubList(fromIndex, toIndex);
        }

        @Override
        public ImmutableList persistentSubList(int fromIndex, int toIndex) {
            kotlinx.collections.immutable.internal.ListImplementation.checkRangeIndexes$kotlinx_collections_immutable(fromIndex, toIndex, this.size);
            // Example: for a view with offset 2 and size 5, asking for 1..3 is checked against 5
            // and then gives a view on the root over 3..5.
            ImmutableList immutableList = this.root;
            int i = this.offset;
            return new PersistentSubList(immutableList, fromIndex + i, i + toIndex);
        }
    }
}
