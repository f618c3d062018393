/*
 * Maps availability strings to OfferStatus by exact, case-sensitive match on value; any unmatched
 * string gives ERROR, never null.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class OfferStatus(val value: String) {
    AVAILABLE("В наличии"),
    NOT_AVAILABLE("Нет в наличии"),
    PRE_ORDER("Под заказ"),
    ERROR("");

    companion object {
        fun from(s: String): OfferStatus {
            return values().find { it.value == s } ?: ERROR
        }
    }
}
