package app.location;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum LocationPriority {
    HIGH,
    MODERATE,
    SAVE_POWER;

    /**
     * Built once from values(), which lists the constants in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
