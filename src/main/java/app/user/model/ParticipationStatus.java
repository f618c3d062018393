/*
 * Participation states: three carry the one-letter codes A, R and D, returned by getCode,
 * alongside UNKNOWN.
 */
package app.user.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ParticipationStatus {

    PARTICIPANT("A"),
    NOT_PARTICIPANT("R"),
    DISABLED("D"),
    UNKNOWN("");

    private final String code;

    ParticipationStatus(String code) {
        this.code = code;
    }

    /**
     * Kotlin EnumEntries over values(), in declaration order.
     */
    private static final EnumEntries<ParticipationStatus> LOOKUP = EnumEntriesKt.enumEntries(values());

    public String getCode() {
        return code;
    }
}
