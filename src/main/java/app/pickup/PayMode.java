/*
 * Three constants, PAY, TIME and NONE, with a Kotlin EnumEntries list built from values().
 */
package app.pickup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PayMode {
    PAY,
    TIME,
    NONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
