/*
 * Lists the possible ErState outcomes, each tied to a lowercase string code.
 */
package ru.sylalio.lanmenix.core.data.model

/**
 * status holds that code; for FAIL_NO_OFFER it is fail_no_offers, not its lowercased name.
 */
enum class ErStatus(
    val status: String
) {
    SUCCESS("success"),
    SUCCESS_PARTLY("success_partly"),
    FAIL_NO_OFFER("fail_no_offers"),
    FAIL_OUTDATED("fail_outdated"),
    FAIL_UNAVAILABLE("fail_unavailable"),
    FAIL_HAS_ORDER("fail_has_order")
}
