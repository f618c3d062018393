/*
 * Marker type for push actions. Its one nested variant is a singleton with type-based equality, a
 * constant hash code and a fixed string form.
 */
package push;

public interface PushAction {

    public final class ActivatePushAction implements PushAction {
        public static final ActivatePushAction INSTANCE = new ActivatePushAction();

        private ActivatePushAction() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActivatePushAction)) {
                return false;
            }
            // Any object passing the instanceof check counts as equal, which keeps equals
            // consistent with the constant hashCode below.
            return true;
        }

        @Override
        public int hashCode() {
            return 2128959187;
        }

        @Override
        public String toString() {
            return "ActivatePush";
        }
    }
}
