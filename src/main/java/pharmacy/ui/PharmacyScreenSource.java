/*
 * Names the two places a pharmacy view appears: the address tab or the pharmacy selection screen.
 */
package pharmacy.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PharmacyScreenSource {
    ON_ADDRESS_TAB,
    ON_SELECT_PHARMACY_SCREEN;

    private static final EnumEntries<PharmacyScreenSource> entries = EnumEntriesKt.enumEntries(values());
}
