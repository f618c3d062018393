/*
 * Lists two flavors, and ENTRIES wraps values() in declaration order.
 */
package app.config4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppFlavor {
    LANMENIX,
    SB;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
