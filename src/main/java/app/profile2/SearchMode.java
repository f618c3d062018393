/*
 * Holds a single search mode, SPECIAL_SEARCH, with no attached data.
 */
package app.profile2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchMode {
    SPECIAL_SEARCH;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
