/*
 * Lists the reasons a cart update can be requested for; OTHER is the reason getCart uses when none
 * is given.
 */
package app.cart.pricing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CartUpdateReason {
    PROMOCODE_CHANGE,
    BONUSES_CHANGE,
    INTERVAL_SELECTED,
    AUTO_REFRESHED,
    OTHER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
