package image.source;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    /**
     * Declaration order fixes ordinals and ENTRIES order; reordering changes both.
     */
    NETWORK;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
