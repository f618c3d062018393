/*
 * Two period lengths, one month and six months, with no extra data.
 */
package app.profile2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PeriodType {
    ONE_MONTH,
    SIX_MONTH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
