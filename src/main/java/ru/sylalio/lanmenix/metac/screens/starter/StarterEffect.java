/*
 * Two one-off starter screen effects. Each is a single shared INSTANCE with a private constructor,
 * so the class cannot create other instances. equals accepts any object of the same class, and
 * hashCode returns a fixed constant, so equal values always hash alike.
 */
package ru.sylalio.lanmenix.metac.screens.starter;

public interface StarterEffect {

    public final class ShowVoiceSearch implements StarterEffect {
        public static final ShowVoiceSearch INSTANCE = new ShowVoiceSearch();

        private ShowVoiceSearch() {
        }

        @Override
        public boolean equals(Object other) {
            // The identity check comes first; instanceof then rejects null and other types.
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ShowVoiceSearch) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            // A fixed value is enough here, because every object of this class is equal to every
            // other.
            return 1136618051;
        }

        @Override
        public String toString() {
            return "ShowVoiceSearch";
        }
    }

    public final class ShowTextSearch implements StarterEffect {
        public static final ShowTextSearch INSTANCE = new ShowTextSearch();

        private ShowTextSearch() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof ShowTextSearch) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            return 1183817548;
        }

        @Override
        public String toString() {
            return "ShowTextSearch";
        }
    }
}
