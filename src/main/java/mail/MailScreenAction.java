/*
 * Action interface whose single case is the OpenMail singleton. equals treats every instance of
 * the class as equal, and hashCode and toString return fixed values, so comparisons do not depend
 * on which reference is held.
 */
package mail;

public interface MailScreenAction {

    final class OpenMail implements MailScreenAction {
        public static final MailScreenAction.OpenMail instance = new MailScreenAction.OpenMail();

        private OpenMail() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenMail)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 199347949;
        }

        @Override
        public String toString() {
            return "OpenMail";
        }
    }
}
