/*
 * Two constants, Ltr and Rtl, with ENTRIES holding them as Kotlin EnumEntries.
 */
package textstyle;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextDirection {
    Ltr,
    Rtl;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
