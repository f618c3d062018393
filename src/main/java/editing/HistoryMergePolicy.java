/*
 * Enum of three history policies; the static entries field wraps values() as an EnumEntries list.
 */
package editing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryMergePolicy {
    MergeIfPossible,

    ClearHistory,

    NeverMerge;

    private static final EnumEntries entries;


    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
