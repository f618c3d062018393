/*
 * Two field-less actions for the container details screen. Each is a singleton INSTANCE with a
 * private constructor. equals holds for any object of the same class, hashCode returns one fixed
 * constant per class, and toString returns the class name.
 */
package ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details;

public interface ContainerDetailsAction {

    public final class SetPharmacy implements ContainerDetailsAction {
        public static final SetPharmacy INSTANCE = new SetPharmacy();

        private SetPharmacy() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // instanceof returns false for null, so equals(null) is false without an explicit
                // null check.
                return !(other instanceof SetPharmacy) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            // The constant matches equals, because every SetPharmacy is equal to every other.
            return -868131392;
        }

        @Override
        public String toString() {
            return "SetPharmacy";
        }
    }

    public final class TakeFromAnother implements ContainerDetailsAction {
        public static final TakeFromAnother INSTANCE = new TakeFromAnother();

        private TakeFromAnother() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Same singleton equality as SetPharmacy; only the class differs.
                return !(other instanceof TakeFromAnother) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            return 697489917;
        }

        @Override
        public String toString() {
            return "TakeFromAnother";
        }
    }
}
