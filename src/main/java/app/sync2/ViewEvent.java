/*
 * Defines event types passed as ViewEvent values: seven argument-free events, each a singleton
 * reached through its instance field, and OnCreateAccountButtonClick, which carries a boolean. The
 * singletons compare equal to any instance of their own class and return a fixed hash code, so
 * equality checks work regardless of which reference is used. OnCreateAccountButtonClick compares
 * by its sync value instead. None of these types hold mutable state.
 */
package app.sync2;

public interface ViewEvent {

    final class OnTermOfUseClick implements ViewEvent {
        /**
         * Shared instance; the private constructor keeps other code from creating new ones.
         */
        public static final OnTermOfUseClick instance = new OnTermOfUseClick();

        private OnTermOfUseClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any object of this class counts as equal, since the class has no fields; null and
            // other event types fail the instanceof test.
            if (!(o instanceof OnTermOfUseClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with equals, as every instance of the
            // class returns it.
            return -1506720981;
        }

        @Override
        public String toString() {
            // Returns just the class's simple name, since there is no state to show.
            return "OnTermOfUseClick";
        }
    }

    final class OnPolicyClick implements ViewEvent {
        public static final OnPolicyClick instance = new OnPolicyClick();

        private OnPolicyClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnPolicyClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 2079551087;
        }

        @Override
        public String toString() {
            return "OnPolicyClick";
        }
    }

    /**
     * Same singleton shape as the click events above; equality, hash and text follow the identical
     * pattern.
     */
    final class SendPageShownAnalyticsEvent implements ViewEvent {
        public static final SendPageShownAnalyticsEvent instance = new SendPageShownAnalyticsEvent();

        private SendPageShownAnalyticsEvent() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SendPageShownAnalyticsEvent)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 49416902;
        }

        @Override
        public String toString() {
            return "SendPageShownAnalyticsEvent";
        }
    }

    /**
     * Carries no value: the event records only that the checkbox changed, not its new state.
     */
    final class OnSubscriptionCheckboxChanged implements ViewEvent {
        public static final OnSubscriptionCheckboxChanged instance = new OnSubscriptionCheckboxChanged();

        private OnSubscriptionCheckboxChanged() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnSubscriptionCheckboxChanged)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1493644403;
        }

        @Override
        public String toString() {
            return "OnSubscriptionCheckboxChanged";
        }
    }

    /**
     * Like the subscription checkbox event, it has no field, so every occurrence is equal to every
     * other.
     */
    final class OnPolicyCheckboxChanged implements ViewEvent {
        public static final OnPolicyCheckboxChanged instance = new OnPolicyCheckboxChanged();

        private OnPolicyCheckboxChanged() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnPolicyCheckboxChanged)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 155361688;
        }

        @Override
        public String toString() {
            return "OnPolicyCheckboxChanged";
        }
    }

    /**
     * Another field-free singleton; its equals and hashCode follow the pattern of
     * OnTermOfUseClick.
     */
    final class OnBranoNexClick implements ViewEvent {
        public static final OnBranoNexClick instance = new OnBranoNexClick();

        private OnBranoNexClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnBranoNexClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -1309517988;
        }

        @Override
        public String toString() {
            return "OnBranoNexClick";
        }
    }

    final class OnSubscriptionTermsClick implements ViewEvent {
        public static final OnSubscriptionTermsClick instance = new OnSubscriptionTermsClick();

        private OnSubscriptionTermsClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnSubscriptionTermsClick)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1868163237;
        }

        @Override
        public String toString() {
            return "OnSubscriptionTermsClick";
        }
    }

    final class OnCreateAccountButtonClick implements ViewEvent {
        /**
         * Immutable flag given at construction; it is the only state and drives equals, hashCode
         * and toString.
         */
        private final boolean sync;

        public OnCreateAccountButtonClick(boolean sync) {
            this.sync = sync;
        }

        public final boolean sync() {
            return sync;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OnCreateAccountButtonClick)) {
                return false;
            }
            OnCreateAccountButtonClick other = (OnCreateAccountButtonClick) o;
            // Two clicks are equal exactly when their sync flags match, so new
            // OnCreateAccountButtonClick(true) equals another built with true but not one built
            // with false.
            return sync == other.sync;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false, so equal objects share a
            // hash.
            return Boolean.hashCode(sync);
        }

        @Override
        public String toString() {
            // For sync true this yields OnCreateAccountButtonClick(sync=true).
            return "OnCreateAccountButtonClick(sync=" + sync + ")";
        }
    }

}
