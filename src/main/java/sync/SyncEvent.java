/*
 * One event, OnSyncFinished, held as a single shared instance. Its equals matches any
 * OnSyncFinished, its hashCode is a fixed constant, and toString gives its name.
 */
package sync;

public interface SyncEvent {

    final class OnSyncFinished implements SyncEvent {

        public static final SyncEvent.OnSyncFinished INSTANCE = new SyncEvent.OnSyncFinished();

        private OnSyncFinished() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SyncEvent.OnSyncFinished)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1674949426;
        }

        @Override
        public String toString() {
            return "OnSyncFinished";
        }
    }

}
