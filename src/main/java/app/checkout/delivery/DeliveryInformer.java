/*
 * An enum with one constant, plus an EnumEntries list built once from values().
 */
package app.checkout.delivery;

import kotlin.enums.EnumEntriesKt;

public enum DeliveryInformer {
    ER_ONLY_IN_MOSCOW;

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
