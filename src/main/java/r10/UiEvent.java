/*
 * Events a UI can emit: a stateless button click shared as one instance, and a toggle change that
 * carries its new on/off state. Both define value equality, so events can be compared or used as
 * keys.
 */
package r10;

public interface UiEvent {

    public static final class ButtonClicked implements UiEvent {
        public static final ButtonClicked INSTANCE = new ButtonClicked();

        private ButtonClicked() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any ButtonClicked equals any other one. The private constructor leaves INSTANCE as
            // the only instance, and the fixed hashCode keeps equal objects hashing alike.
            if (!(o instanceof ButtonClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1643520081;
        }

        @Override
        public String toString() {
            return "ButtonActionClicked";
        }
    }

    public static final class ToggleChanged implements UiEvent {
        private final boolean isOn;

        public ToggleChanged(boolean isOn2) {
            this.isOn = isOn2;
        }

        public final boolean isOn() {
            return this.isOn;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ToggleChanged)) {
                return false;
            }
            ToggleChanged other = (ToggleChanged) o;
            // Equality depends only on isOn, which matches Boolean.hashCode below: two
            // ToggleChanged(true) objects are equal and hash the same.
            return this.isOn == other.isOn;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.isOn);
        }

        @Override
        public String toString() {
            return "ToggleChanged(isOn=" + this.isOn + ")";
        }
    }
}
