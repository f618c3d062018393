/*
 * Lists LONG and SHORT shelf-life values with a Kotlin entries list.
 */
package ui.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShelfLife {
    LONG,
    SHORT;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
