/*
 * Four order states in declaration order, with entries caching them as an EnumEntries list.
 */
package app.orders.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderStatus2 {
    SCHEDULED,
    SENT,
    ACCEPTED,
    DECLINED;

    private static final EnumEntries<OrderStatus2> entries = EnumEntriesKt.enumEntries(values());
}
