/*
 * Two promo-code availability states, each mapped to an int code: AVAILABLE is 0 and NOT_AVAILABLE
 * is 1. getEntries returns the list built once from values().
 */
package push;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromoCodeAvailability {
    AVAILABLE(0),
    NOT_AVAILABLE(1);

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int value;

    private PromoCodeAvailability(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
