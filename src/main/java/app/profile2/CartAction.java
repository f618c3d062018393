/*
 * Names the two cart actions, add and delete, each tied to its lowercase string value.
 */
package app.profile2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CartAction {
    ADD("add"),
    DELETE("delete");
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    CartAction(String str) {
        this.value = str;
    }
}
