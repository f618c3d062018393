package ui.offer;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Shelf life category: long or short.
 */
public enum ShelfLife {
    LONG,
    SHORT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
