package app.profile2;

import wm.a_2;
import wm.b_2;

public enum MainScreenTab {
    /**
     * Labels are the string form of each tab; changing one changes what matches it.
     */
    HISTORY("history"),
    BARCODE("barcode"),
    LIST("list"),
    PERSONAL_AID_KIT_MAIN("personal_aid_kit_main"),
    PURCHASE_PLAN_MAIN("purchase_plan_main");
    
    private static final a_2 $ENTRIES = b_2.a(values());
    private final String label;

    MainScreenTab(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
