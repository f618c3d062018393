package editing;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Declaration order sets the ordinals and the cached entries list. Reordering changes both.
 */
public enum HistoryMergePolicy {
    MergeIfPossible,

    ClearHistory,

    NeverMerge;

    private static final EnumEntries entries;


    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
