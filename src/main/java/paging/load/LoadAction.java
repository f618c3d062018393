/*
 * Two stateless actions, LoadData and LoadMoreItems, each with one shared instance. equals,
 * hashCode and toString are written by hand, so each action compares equal only to its own type
 * and prints its plain name.
 */
package paging.load;

public interface LoadAction {

    final class LoadData implements LoadAction {
        /**
         * The constructor is private, so INSTANCE is the only LoadData and any LoadData is equal
         * to it.
         */
        public static final LoadAction.LoadData INSTANCE = new LoadAction.LoadData();

        private LoadData() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoadAction.LoadData)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant, so every LoadData hashes alike, consistent with equals.
            return 769858798;
        }

        @Override
        public String toString() {
            return "LoadData";
        }
    }

    final class LoadMoreItems implements LoadAction {
        /**
         * Same pattern as LoadData: a single instance with a fixed hash.
         */
        public static final LoadAction.LoadMoreItems INSTANCE = new LoadAction.LoadMoreItems();

        private LoadMoreItems() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoadAction.LoadMoreItems)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -339081561;
        }

        @Override
        public String toString() {
            return "LoadMoreItems";
        }
    }
}
