/*
 * Lists two search input kinds, and ENTRIES wraps values() in declaration order.
 */
package app.search6;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchInputType {
    BUTTON,
    EDIT_TEXT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
