/*
 * Each constant carries a lowercase status string, so lookups by string must match that value
 * rather than the constant name.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

enum class ErStatus (val status: String) {
    SUCCESS("success"),
    SUCCESS_PARTLY("success_partly"),
    FAIL_NO_INFO("fail_no_offers"),
    FAIL_OUTDATED("fail_outdated"),
    FAIL_UNAVAILABLE("fail_unavailable"),
    FAIL_HAS_ORDER("fail_has_order")
}
