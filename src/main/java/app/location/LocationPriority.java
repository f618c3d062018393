/*
 * Three priority constants, HIGH through SAVE_POWER, plus a Kotlin EnumEntries list built from
 * values().
 */
package app.location;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationPriority {
    HIGH,
    MODERATE,
    SAVE_POWER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
