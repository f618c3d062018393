/*
 * Four selection-change origins; entries wraps values() as an EnumEntries list in declaration
 * order.
 */
package editing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SelectionChangeOrigin {
    Start,

    End,

    Inner,

    NotByUser;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
