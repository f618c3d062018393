/*
 * Lists two cart actions, ADD_TO_CART and REPLACE, plus a Kotlin entries list.
 */
package ui.offer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CartAction {
    ADD_TO_CART,
    REPLACE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
