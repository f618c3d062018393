package app.cart.pricing;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum ProductAvailability {
    AVAILABLE,
    ONLY_PICKUP,
    PREORDER,
    UNAVAILABLE;

    /**
     * Follows the order of values(); reordering constants reorders entries.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
