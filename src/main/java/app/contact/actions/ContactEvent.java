/*
 * Defines five click events with no parameters, each a singleton class that implements
 * ContactEvent. Each class hides its constructor and exposes one shared INSTANCE. Its equals
 * accepts any object of the same class, its hashCode returns a fixed constant for that class, and
 * its toString returns the class name with an "On" prefix.
 */
package app.contact.actions;

public interface ContactEvent {
    /**
     * The private constructor makes INSTANCE the only object that ordinary code can obtain, so
     * every reference to this event is the same object.
     */
    final class ShowMessageClick implements ContactEvent {
        public static final ContactEvent.ShowMessageClick INSTANCE = new ContactEvent.ShowMessageClick();

        private ShowMessageClick() {}

        /**
         * Returns true for the same reference or for any other ShowMessageClick. It returns false
         * for null, because instanceof fails on null, and for every other type, including the
         * sibling events. The reference check only speeds up the common case.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactEvent.ShowMessageClick)) {
                return false;
            }
            return true;
        }

        /**
         * A fixed hash keeps equal objects hashing alike, as the equals/hashCode contract
         * requires. Each event class uses a different constant.
         */
        @Override
        public int hashCode() {
            return -362281985;
        }

        /**
         * The text adds "On" to the class name, so logs or string matches see OnShowMessageClick,
         * not ShowMessageClick.
         */
        @Override
        public String toString() {
            return "OnShowMessageClick";
        }
    }

    /**
     * Follows the same pattern as ShowMessageClick: a single INSTANCE, equality by type, a fixed
     * hash and a toString with the "On" prefix.
     */
    final class ShowOkClick implements ContactEvent {
        public static final ContactEvent.ShowOkClick INSTANCE = new ContactEvent.ShowOkClick();

        private ShowOkClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactEvent.ShowOkClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1732124658;
        }

        @Override
        public String toString() {
            return "OnShowOkClick";
        }
    }

    /**
     * Follows the same singleton pattern: a private constructor, a shared INSTANCE, a type-based
     * equals and a constant hash.
     */
    final class ShowPhoneClick implements ContactEvent {
        public static final ContactEvent.ShowPhoneClick INSTANCE = new ContactEvent.ShowPhoneClick();

        private ShowPhoneClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactEvent.ShowPhoneClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -52394376;
        }

        @Override
        public String toString() {
            return "OnShowPhoneClick";
        }
    }

    /**
     * Follows the same singleton pattern as the other events, with its own hash constant and the
     * string OnShowTelegramClick.
     */
    final class ShowTelegramClick implements ContactEvent {
        public static final ContactEvent.ShowTelegramClick INSTANCE = new ContactEvent.ShowTelegramClick();

        private ShowTelegramClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactEvent.ShowTelegramClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -603821431;
        }

        @Override
        public String toString() {
            return "OnShowTelegramClick";
        }
    }

    /**
     * Follows the same singleton pattern. Because equals only checks the type, any two ShowVkClick
     * objects compare equal.
     */
    final class ShowVkClick implements ContactEvent {
        public static final ContactEvent.ShowVkClick INSTANCE = new ContactEvent.ShowVkClick();

        private ShowVkClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ContactEvent.ShowVkClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 185433813;
        }

        @Override
        public String toString() {
            return "OnShowVkClick";
        }
    }
}
