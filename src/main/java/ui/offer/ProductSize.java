package ui.offer;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Product sizes; the constant order sets the ordinal values.
 */
public enum ProductSize {
    S,
    M;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
