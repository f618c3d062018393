/*
 * Store categories, each carrying a lowercase code string returned by getCode, with lookup holding
 * the entries in declaration order.
 */
package webmap;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StoreType {

    LANMENIX("lanmenix"),
    PARTNER("partner"),
    PARTIAL("partial"),
    FAST("fast");

    StoreType(String code) {
        this.code = code;
    }

    private static final EnumEntries<StoreType> lookup = EnumEntriesKt.enumEntries(StoreType.values());

    public final String getCode() {
        return this.code;
    }

    private final String code;
}
