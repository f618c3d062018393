package app.profile2;

import wm.a_2;
import wm.b_2;

public enum SearchMode {
    SPECIAL_SEARCH;
    
    /**
     * Single constant; entries list still built for uniform enum access.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
