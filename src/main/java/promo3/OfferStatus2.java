/*
 * Lists three offer states. The entries field holds them as EnumEntries in declaration order.
 */
package promo3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferStatus2 {
   AVAILABLE,
   FUTURE,
   EXPIRED;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
