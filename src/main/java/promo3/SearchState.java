/*
 * Defines four singleton search states: EmptySearch, Main, OfferList and Profile. Each one has a
 * fixed hash code, a toString equal to its simple name, and an equals that accepts any instance of
 * its own class. The constructors are private, so INSTANCE is the only value of each, and identity
 * and equality agree. Callers can compare states with == or equals and get the same result.
 */
package promo3;

public interface SearchState {
   public static final class EmptySearch implements SearchState {
      public static final promo3.SearchState.EmptySearch INSTANCE = new promo3.SearchState.EmptySearch();

      private EmptySearch() {
      }

      @Override
      public int hashCode() {
         // A fixed constant keeps the hash stable across runs and consistent with equals, which
         // treats every EmptySearch as equal.
         return 2014479445;
      }

      @Override
      public String toString() {
         return "EmptySearch";
      }

      @Override
      public boolean equals(Object other) {
         // The identity check is a shortcut. The instanceof branch returns true for the same class
         // and false for null or any other state.
         if (this == other) {
            return true;
         } else if (!(other instanceof promo3.SearchState.EmptySearch)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public static final class Main implements SearchState {
      public static final promo3.SearchState.Main INSTANCE = new promo3.SearchState.Main();

      private Main() {
      }

      @Override
      public int hashCode() {
         // This constant differs from the other states' hashes, so the states spread across hash
         // buckets.
         return 544393913;
      }

      @Override
      public String toString() {
         return "Main";
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof promo3.SearchState.Main)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public static final class OfferList implements SearchState {
      public static final promo3.SearchState.OfferList INSTANCE = new promo3.SearchState.OfferList();

      private OfferList() {
      }

      @Override
      public int hashCode() {
         // Returns a constant because every OfferList is equal to every other, so their hashes
         // must match.
         return -843641830;
      }

      @Override
      public String toString() {
         return "OfferList";
      }

      @Override
      public boolean equals(Object other) {
         // The same rule as the other states: equal only to an OfferList, never to null.
         if (this == other) {
            return true;
         } else if (!(other instanceof promo3.SearchState.OfferList)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public static final class Profile implements SearchState {
      public static final promo3.SearchState.Profile INSTANCE = new promo3.SearchState.Profile();

      private Profile() {
      }

      @Override
      public int hashCode() {
         return -897801047;
      }

      @Override
      public String toString() {
         return "Profile";
      }

      @Override
      public boolean equals(Object other) {
         // Profile follows the same pattern; for example, Profile.INSTANCE.equals(Main.INSTANCE)
         // is false.
         if (this == other) {
            return true;
         } else if (!(other instanceof promo3.SearchState.Profile)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
