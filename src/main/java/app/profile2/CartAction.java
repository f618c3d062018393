package app.profile2;

import wm.a_2;
import wm.b_2;

public enum CartAction {
    ADD("add"),
    DELETE("delete");
    
    private static final a_2 $ENTRIES = b_2.a(values());
    /**
     * Lowercase string form of the action, kept per constant.
     */
    private final String value;

    CartAction(String str) {
        this.value = str;
    }
}
