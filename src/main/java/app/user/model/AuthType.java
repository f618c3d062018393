/*
 * Authentication methods, each pairing a lowercase code returned by getCode with a capitalized
 * title.
 */
package app.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthType{

    SBER_ID("sber_id", "Sber"),
    PHONE("phone", "Phone"),
    EMAIL("email", "Email");

    public String getCode() {
        return code;
    }

    private final String code;
    private final String title;

    AuthType(String code, String title) {
        this.code = code;
        this.title = title;
    }

    /**
     * Kotlin EnumEntries view of values(), kept in declaration order.
     */
    private static final EnumEntries<AuthType> LOOKUP = EnumEntriesKt.enumEntries(values());

}
