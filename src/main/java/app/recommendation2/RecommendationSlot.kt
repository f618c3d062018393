/*
 * Gives each recommendation slot a fixed string code, separate from the constant's name. Renaming
 * a constant therefore leaves its code unchanged, and anything matching on codes keeps working.
 * Most codes differ from one another, but see the cart entries below.
 */
package app.recommendation2

enum class RecommendationSlot(val code: String) {
    BUNDLE("bundle"),
    ANALOGS("analog"),
    SEARCH_AUTOCOMPLETE("search_autocomplete"),
    MAIN_DAILY("main_daily"),
    FIRST_AID_KITS("firstaidkits_main"),
    SEARCH_PAGE("search_page"),
    PROMO("promo"),
    PROMO_EMPTY_SEARCH("promo_empty_search"),
    PROMO_MAIN("promo_main"),
    PROMO_PROFILE("promo_profile"),
    PROMO_LISTING("promo_listing"),
    PROMO_ITEMS("promo_items"),
    META_ITEMS("meta_items"),
    WOW_SALES("wow_sales"),
    SEARCHED_MAIN("searched_main"),
    PURCHASED_MAIN("purchased_main"),
    OFFER_RECOMMENDATION("comp_goods_offer_mobile"),
    OFFER_RECOMMENDATION_OUT_STOCK("comp_goods_offer_out_stock_mobile"),
    OFFER_RECOMMENDATION_EMPTY_CART("comp_goods_cart_empty_mobile"),
    OFFER_RECOMMENDATION_FILLED_CART("comp_goods_cart_filled_mobile"),
    /**
     * This entry has the same code as OFFER_RECOMMENDATION_EMPTY_CART, and the next entry has the
     * same code as OFFER_RECOMMENDATION_FILLED_CART. A code alone therefore cannot tell these
     * pairs apart, and a first-match search by code yields the OFFER_RECOMMENDATION entry of each
     * pair.
     */
    OFFER_ADD_TO_ORDER_EMPTY_CART("comp_goods_cart_empty_mobile"),
    OFFER_ADD_TO_ORDER_FILLED_CART("comp_goods_cart_filled_mobile"),
    OFFER_RECOMMENDATION_MAIN("comp_goods_main_mobile"),
    OFFER_RECOMMENDATION_SEARCH("comp_goods_search_mobile"),
    OFFER_RECOMMENDATION_PERSONAL("comp_goods_personal"),
    OFFER_RECOMMENDATION_SEARCH_RESULTS("comp_goods_search_results_mobile"),
    OFFER_RECOMMENDATION_CATEGORY("comp_goods_category_mobile"),
    OFFER_RECOMMENDATION_META("comp_goods_meta_mobile"),
    OFFER_RECOMMENDATION_FAVOURITES("comp_goods_favorites_mobile"),
    EXPIRING_GOODS("expiring_goods"),
    OFFER_VMT("comp_goods_offer_vmt_mobile"),
    CATEGORY_VMT("comp_goods_category_vmt_mobile");

    /**
     * Declares no members, but lets extension functions be declared on
     * RecommendationSlot.Companion.
     */
    companion object
}
