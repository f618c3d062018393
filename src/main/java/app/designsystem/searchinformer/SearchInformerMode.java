/*
 * Three display modes; WrongSearchInformer uses them to pick its title and whether the subtitle is
 * shown.
 */
package app.designsystem.searchinformer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SearchInformerMode {
    TEXT_SEARCH,
    TEXT_SEARCH_WITH_SUBTITLE,
    FILTERS_SEARCH;
    
    private static final EnumEntries<SearchInformerMode> entries = EnumEntriesKt.enumEntries(values());
}
