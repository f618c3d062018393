/*
 * Defines four navigation events as singleton marker types under one interface, so a receiver can
 * tell them apart by type or by equality. Each type has a private constructor and one shared
 * INSTANCE. Its equals accepts any object of the same type, its hashCode returns a fixed per-type
 * constant, and its toString returns the type's simple name.
 */
package app.torvolia;

public interface NavigationEvent {
    final class ShowAuthScreen implements NavigationEvent {
        /**
         * The private constructor leaves this field as the only instance that code outside the
         * class can reach.
         */
        public static final NavigationEvent.ShowAuthScreen INSTANCE = new NavigationEvent.ShowAuthScreen();

        private ShowAuthScreen() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The type has no fields, so any instance of it counts as equal to this one. The
            // identity check above is only a shortcut.
            if (!(o instanceof NavigationEvent.ShowAuthScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A constant keeps the hash consistent with equals, which treats every instance of
            // this type as the same value.
            return 1098654109;
        }

        @Override
        public String toString() {
            return "ShowAuthScreen";
        }
    }

    final class ShowAboutBranoNex implements NavigationEvent {
        public static final NavigationEvent.ShowAboutBranoNex INSTANCE = new NavigationEvent.ShowAboutBranoNex();

        private ShowAboutBranoNex() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NavigationEvent.ShowAboutBranoNex)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // This constant differs from the other event types' constants, so a hashed collection
            // can hold several events without them sharing one hash.
            return 1164239881;
        }

        @Override
        public String toString() {
            return "ShowAboutBranoNex";
        }
    }

    final class ShowBonusFinishScreen implements NavigationEvent {
        public static final NavigationEvent.ShowBonusFinishScreen INSTANCE = new NavigationEvent.ShowBonusFinishScreen();

        private ShowBonusFinishScreen() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NavigationEvent.ShowBonusFinishScreen)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 811126549;
        }

        @Override
        public String toString() {
            return "ShowBonusFinishScreen";
        }
    }

    final class Exit implements NavigationEvent {
        public static final NavigationEvent.Exit INSTANCE = new NavigationEvent.Exit();

        private Exit() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NavigationEvent.Exit)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 968281770;
        }

        @Override
        public String toString() {
            return "Exit";
        }
    }
}
