/*
 * Defines two stateless effect singletons under the VersionEffect type, so callers can match an
 * effect by its class. Each has a private constructor and a single INSTANCE, and its equals
 * accepts any object of the same class. Its hashCode returns a fixed constant, which keeps hashing
 * consistent with that equality.
 */
package app.deeplink;

public interface VersionEffect {

    public static final class InvalidVersionEffect implements VersionEffect {
        public static final InvalidVersionEffect INSTANCE = new InvalidVersionEffect();

        private InvalidVersionEffect() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof InvalidVersionEffect;
        }

        @Override
        public int hashCode() {
            return -95959895;
        }

        @Override
        public String toString() {
            return "InvalidVersionEffect";
        }
    }

    public static final class OnNextScreenEffect implements VersionEffect {
        public static final OnNextScreenEffect INSTANCE = new OnNextScreenEffect();

        private OnNextScreenEffect() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof OnNextScreenEffect;
        }

        @Override
        public int hashCode() {
            return -1086474155;
        }

        @Override
        public String toString() {
            // The printed name drops the Effect suffix, unlike InvalidVersionEffect's.
            return "OnNextScreen";
        }
    }
}
