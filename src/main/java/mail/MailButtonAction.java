/*
 * Action interface whose single case is the GoToMailButtonClick singleton. equals treats every
 * instance of the class as equal, and hashCode and toString return fixed values, so comparisons do
 * not depend on which reference is held.
 */
package mail;

public interface MailButtonAction {

    public static final class GoToMailButtonClick implements MailButtonAction {
        public static final GoToMailButtonClick instance = new GoToMailButtonClick();

        private GoToMailButtonClick() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GoToMailButtonClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -255557215;
        }

        @Override
        public String toString() {
            return "GoToMailButtonClick";
        }
    }
}
