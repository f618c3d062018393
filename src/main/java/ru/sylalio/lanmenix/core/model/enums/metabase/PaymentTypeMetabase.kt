/*
 * Pairs card and cash payment with Russian-language title strings.
 */
package ru.sylalio.lanmenix.core.model.enums.metabase

enum class PaymentTypeMetabase(val title: String) {
    CARD("карта"),
    CASH("наличные")
}
