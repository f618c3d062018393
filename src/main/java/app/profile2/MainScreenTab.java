/*
 * Names the main screen tabs, each carrying a fixed lowercase label string.
 */
package app.profile2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MainScreenTab {
    HISTORY("history"),
    BARCODE("barcode"),
    LIST("list"),
    PERSONAL_AID_KIT_MAIN("personal_aid_kit_main"),
    PURCHASE_PLAN_MAIN("purchase_plan_main");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String label;

    MainScreenTab(String str) {
        this.label = str;
    }

    /**
     * Returns the snake_case label, for example "personal_aid_kit_main" for PERSONAL_AID_KIT_MAIN.
     */
    public final String getLabel() {
        return this.label;
    }
}
