/*
 * Lists the kinds of special offer by their wire strings and maps a string back to its kind.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

enum class SpecialsType(val value: String) {
    GIFT("gift"),
    INCREASE("increase"),
    PROGRESSIVE("progressive"),
    NONE("");

    companion object {
        fun from(s: String): SpecialsType {
            // Matching is exact and case-sensitive, so "Gift" yields NONE, as does any unmatched
            // string.
            return SpecialsType.values().find { it.value == s } ?: NONE
        }
    }
}
