/*
 * Four constants named for memory cache, memory, disk and network, with ENTRIES holding them as
 * Kotlin EnumEntries.
 */
package image.source;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataSource {
    MEMORY_CACHE,
    MEMORY,
    DISK,
    NETWORK;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
