/*
 * Two states, ACTIVE and COMPLETED, with a Kotlin EnumEntries list built from values().
 */
package app.storage2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    ACTIVE,
    COMPLETED;

    private static final EnumEntries<TaskStatus> entries = EnumEntriesKt.enumEntries(values());
}
