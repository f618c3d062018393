/*
 * Two precision modes, EXACT and INEXACT, with an EnumEntries list built from values().
 */
package size;

import kotlin.enums.EnumEntriesKt;

public enum PrecisionMode {
    EXACT,
    INEXACT;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
