/*
 * Enumerates the four availability states a product can have, from available to unavailable.
 */
package app.cart.pricing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProductAvailability {
    AVAILABLE,
    ONLY_PICKUP,
    PREORDER,
    UNAVAILABLE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
