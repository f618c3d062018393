/*
 * Lists the kinds of special with their string values and turns a string back into a constant,
 * with NONE returned when nothing matches.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

/**
 * Type of special.
 */
enum class SpecialsType(val value: String) {
    GIFT("gift"),

    INCREASE("increase"),

    PROGRESSIVE("progressive"),

    /**
     * No specials.
     */
    NONE("");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Gift" finds no constant and yields NONE.
         */
        fun from(s: String): SpecialsType {
            for (type in values()) {
                if (type.value == s) {
                    return type
                }
            }
            return NONE
        }
    }
}
