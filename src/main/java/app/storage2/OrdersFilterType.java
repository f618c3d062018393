/*
 * Enumerates FORCE, LOCAL_CACHE and DB, with entries holding a Kotlin EnumEntries view of
 * values().
 */
package app.storage2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrdersFilterType {
    FORCE,
    LOCAL_CACHE,
    DB;

    private static final EnumEntries<OrdersFilterType> entries = EnumEntriesKt.enumEntries(values());
}
