/*
 * Lists the reasons a delivery option can be unavailable. Each constant carries a StringRes id,
 * which getCode returns unchanged. The declaration order sets the order of values() and of the
 * EnumEntries list.
 */
package app.checkout.delivery;

import app.resources2.StringRes;

import kotlin.enums.EnumEntriesKt;

public enum DisabledReason {
    HAS_BY_RECIPE(StringRes.hasByRecipeText),
    HAS_ALCOHOL(StringRes.hasAlcoholText),
    HAS_RECIPE_AND_ALCOHOL(StringRes.hasRecipeAndAlcoholText),
    ER_ONLY_IN_MOSCOW(StringRes.erOnlyInMoscowText),
    OUT_OF_ZONE(StringRes.outOfZoneText),
    ER_WRONG_REGION(StringRes.erWrongRegionText);

    private static final kotlin.enums.EnumEntries entries = EnumEntriesKt.enumEntries(values());
    /**
     * This is the StringRes id given to the constructor. It is final, so each constant's code
     * never changes.
     */
    private final int code;

    DisabledReason(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
