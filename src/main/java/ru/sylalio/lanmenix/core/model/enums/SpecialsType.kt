/*
 * Maps a special-offer type string to a constant by exact, case-sensitive match on value;
 * unmatched strings give NONE.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class SpecialsType(val value: String) {
    GIFT("gift"),
    INCREASE("increase"),
    PROGRESSIVE("progressive"),
    NONE("");

    companion object {
        fun from(s: String): SpecialsType {
            return values().find { it.value == s } ?: NONE
        }
    }
}
