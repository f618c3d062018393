/*
 * A state type with one stateless variant, LeaveMap, used through its shared INSTANCE.
 */
package app.pharmacies;

public interface LeaveState {

    final class LeaveMap implements LeaveState {

        private LeaveMap() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LeaveMap)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Every LeaveMap equals every other, so all of them return one fixed hash code, which
            // keeps hashCode consistent with equals.
            return 1582517479;
        }

        @Override
        public String toString() {
            return "LeaveMap";
        }

        public static final LeaveMap INSTANCE = new LeaveMap();
    }
}
