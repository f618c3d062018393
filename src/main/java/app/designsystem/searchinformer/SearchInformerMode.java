package app.designsystem.searchinformer;

import wm.a_2;

public enum SearchInformerMode {
    TEXT_SEARCH,
    TEXT_SEARCH_WITH_SUBTITLE,
    FILTERS_SEARCH;
    
    /**
     * Built from values(), so it lists the modes in declaration order.
     */
    private static final a_2 entries = wm.b_2.a(values());
}
