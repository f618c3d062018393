package promo3;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Availability states of an offer.
 */
public enum OfferStatus2 {
   AVAILABLE,
   FUTURE,
   EXPIRED;

   /**
    * Entries are built once from values().
    */
   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
