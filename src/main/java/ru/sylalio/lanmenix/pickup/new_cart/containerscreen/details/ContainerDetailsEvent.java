/*
 * A single event type, CloseBsd, holding one immutable flag, needLeaveMap. Two events are equal
 * exactly when their flags match, and the hash and text are derived from that flag alone.
 */
package ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details;

public interface ContainerDetailsEvent {

    public final class CloseBsd implements ContainerDetailsEvent {
        private final boolean needLeaveMap;

        public CloseBsd(boolean needLeaveMap) {
            this.needLeaveMap = needLeaveMap;
        }

        public final boolean getNeedLeaveMap() {
            return this.needLeaveMap;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof CloseBsd)) {
                return false;
            } else {
                CloseBsd closeBsd = (CloseBsd) other;
                // needLeaveMap is the only field, so comparing it decides equality.
                return this.needLeaveMap == closeBsd.needLeaveMap;
            }
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            return Boolean.hashCode(this.needLeaveMap);
        }

        @Override
        public String toString() {
            // For example, new CloseBsd(true) prints CloseBsd(needLeaveMap=true).
            return "CloseBsd(needLeaveMap=" + this.needLeaveMap + ")";
        }
    }
}
