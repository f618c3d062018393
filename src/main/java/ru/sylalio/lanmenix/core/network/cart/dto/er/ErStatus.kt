/*
 * Pairs each status constant with its wire string, held in status.
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

enum class ErStatus(val status: String) {
    SUCCESS("success"),

    SUCCESS_PARTLY("success_partly"),

    /**
     * The wire string here is fail_no_offers, not a lowercase copy of the constant name.
     */
    FAIL_NO_INFO("fail_no_offers"),

    FAIL_OUTDATED("fail_outdated"),

    FAIL_UNAVAILABLE("fail_unavailable"),

    FAIL_HAS_ORDER("fail_has_order"),
    ;
}
