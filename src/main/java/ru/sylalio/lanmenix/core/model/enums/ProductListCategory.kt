/*
 * Plain constants with no properties or lookup, so only name and ordinal distinguish them;
 * inserting a constant shifts the ordinals of all later ones.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class ProductListCategory {
    DAILY,
    MAIN_SPECIAL,
    SPECIAL,
    VMT,
    SPECIAL_SEARCH,
    SPECIAL_EMPTY_SEARCH,
    ANALOGS,
    FORMS,
    BUNDLES,
    SPECIAL_FILLED_CART,
    SPECIAL_ADD_TO_ORDER,
    DISC_AND_PROMS,
    WOW_SALES,
    OFFER_RECOMMENDATION,
    EXPIRING_GOODS
}
