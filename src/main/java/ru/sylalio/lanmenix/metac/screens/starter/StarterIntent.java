/*
 * The three starter screen intents passed to StarterScreenState.onAction, each carrying no data.
 * Every one is a singleton INSTANCE behind a private constructor. equals accepts any object of the
 * same class, hashCode returns a fixed constant, and toString returns the bare class name, so all
 * three behave as plain tags.
 */
package ru.sylalio.lanmenix.metac.screens.starter;

public interface StarterIntent {

    public final class TextSearchClick implements StarterIntent {
        /**
         * Callers use INSTANCE; the private constructor allows no other instance.
         */
        public static final TextSearchClick INSTANCE = new TextSearchClick();

        private TextSearchClick() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Returns true for any TextSearchClick and false for null or any other type.
                return !(other instanceof TextSearchClick) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            // A constant is consistent with equals, since all TextSearchClick objects are equal.
            return -355483740;
        }

        @Override
        public String toString() {
            return "TextSearchClick";
        }
    }

    public final class VoiceSearchClick implements StarterIntent {
        public static final VoiceSearchClick INSTANCE = new VoiceSearchClick();

        private VoiceSearchClick() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                // Same rule as the other intents: instanceof alone decides equality, because there
                // are no fields to compare.
                return !(other instanceof VoiceSearchClick) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            return -138099715;
        }

        @Override
        public String toString() {
            return "VoiceSearchClick";
        }
    }

    public final class LoadMore implements StarterIntent {
        public static final LoadMore INSTANCE = new LoadMore();

        private LoadMore() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof LoadMore) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps LoadMore usable as a map key or in a set alongside the other
            // intents.
            return 1188259882;
        }

        @Override
        public String toString() {
            return "LoadMore";
        }
    }
}
