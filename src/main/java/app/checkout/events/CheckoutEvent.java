/*
 * Names the three checkout events: address change, region change and checkout itself, each a
 * constant.
 */
package app.checkout.events;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutEvent {
    CHANGE_ADDRESS,
    REGION_CHANGED,
    CHECKOUT;

    /**
     * Holds Kotlin's EnumEntries list built from values(), in declaration order.
     */
    private static final EnumEntries<CheckoutEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
