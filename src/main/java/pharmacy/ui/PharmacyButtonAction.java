/*
 * Names the three button choices a pharmacy view can show: none, choose another pharmacy, or set
 * that pharmacy.
 */
package pharmacy.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PharmacyButtonAction {
    NO_BUTTON,
    CHOOSE_ANOTHER_PHARMACY,
    SET_THAT_PHARMACY;

    /**
     * The entry list is built once from values() when the class loads.
     */
    private static final EnumEntries<PharmacyButtonAction> entries = EnumEntriesKt.enumEntries(values());
}
