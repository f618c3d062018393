/*
 * Screen or block names attached to an event, each constant carrying its screen string, with
 * fromScreen mapping a received string back to a constant. The lookup scans constants in
 * declaration order and returns the first whose screen equals the input exactly, so when two
 * constants share a string, the one declared earlier wins. Strings that match nothing give
 * DEFAULT.
 */
package ru.sylalio.lanmenix.core.model.enums

enum class Source(val screen: String) {
    MAIN_DAILY_OFFER("main_daily_offer"),
    DAILY_OFFER("daily_offer"),
    LAST_SEARCH("last_search"),
    LAST_BUY("last_buy"),
    TELLERA("tellera"),
    TELLERA_PLAN("tellera_plan"),
    TABLETNICA_PLAN("tabletnica_plan"),
    MY_AID_KIT_PLAN("my_aid_kit_plan"),
    MY_AID_KIT("my_aid_kit"),
    /**
     * Shares its screen string with PROFILE_MENU; since PROFILE is declared first, fromScreen
     * returns PROFILE for that string, and PROFILE_MENU is reached only by direct reference.
     */
    PROFILE("profile_menu"),
    MAIN("main"),
    AID_KIT_ALL("aid_kit_all"),
    AID_KIT_MAIN("aid_kit_main"),
    AID_KIT("aid_kit"),
    AID_KIT_CATALOGUE("aid_kit_catalogue"),
    PROMO("promo"),
    META("meta"),
    META_POPULAR("meta_popular"),
    SPECIAL("special"),
    MAIN_SPECIAL("main_special"),
    CATEGORY("category"),
    SEARCH("search"),
    SEARCH_RECOMMENDED("search_recommended"),
    SEARCH_POPULAR("search_popular"),
    SEARCH_SPECIAL("search_special"),
    SEARCH_ITEM_SUGGEST("search_item_suggest"),
    SEARCH_ITEM_SUGGEST_EMPTY_BAR("search_item_suggest_empty_search_bar"),
    PRODUCT("product"),
    PRODUCT_ISG("product_isg"),
    PRODUCT_VMT("product_vmt"),
    OFFER_RENRINO("offer_renrino"),
    BUNDLE("bundle"),
    RENRINO_LISTING("renrino_listing"),
    ORDER_HISTORY("order_history"),
    ANALOG_BOTTOM_SHEET("analog_bottom_sheet"),
    ACTIVE_INGREDIENT("active_ingredient"),
    RELEASE_FORMS("release_forms"),
    RELEASE_FORMS_LISTING("release_forms_listing"),
    FAVOURITES("favourites"),
    CART_SELECTED_FOR_YOU("cart_selected_for_you"),
    CART_MAIN("cart_main"),
    CART_SPECIAL("cart_special"),
    VALVABEX("valvabex"),
    CART_RENRINO("cart_renrino"),
    DISCOUNTS_AND_PROMO("discounts_and_promocodes"),
    MAIN_WOW_SALE("main_wowsale"),
    /**
     * Screen name of the expiring-goods block on the main screen; fromScreen matches it exactly.
     */
    MAIN_EXPIRING_GOODS("isg_main"),
    OFFERS_EXPIRING_GOODS("isg_catalogue"),
    SHOPPING_PLAN("personal_aid_kit_plan"),
    KT_RECOMMENDATION("kt_rec"),
    EXTERNAL_LINK("external_link"),
    BOTTOM_SHEET_RENRINO_LISTING("bottomsheet_renrino_listing"),
    BOTTOM_SHEET_RENRINO_OFFER("bottomsheet_renrino_offer"),
    TABLETNICA("tabletnica"),
    TABLETNICA_MAIN("tabletnica_main"),
    PROFILE_MENU("profile_menu"),
    /**
     * Same screen string as THANKS_PAGE_SUCCESS; fromScreen returns this constant for it because
     * it comes first, so swapping the two changes what parsing yields.
     */
    THANK_YOU_PAGE("thank_you_page"),
    PUSH("push"),
    LIST("list"),
    OTHER("other"),
    DEFAULT(""),
    LISTING("listing"),
    PRODUCT_OFFER_MAIN("product_offer_main"),
    CHECKOUT("checkout"),
    OFFERS_SUBSCRIPTION_PAGE_DETAIL("regular_order_page"),
    /**
     * The screen string is the bare word settings, so every incoming settings value parses to this
     * constant.
     */
    OFFERS_SUBSCRIPTION_PAGE_SETTING("settings"),
    OFFERS_SUBSCRIPTION_PAGE_PREORDER("preorder_page"),
    THANKS_PAGE_SUCCESS("thank_you_page"),
    THANKS_PAGE_NOT_SUCCESS("unsucces_thank_you_page"),
    BDUI_SCREEN("bdui_screen");
    companion object {
        /**
         * Linear search over all constants on each call; the comparison is case-sensitive, so Main
         * yields DEFAULT, not MAIN.
         */
        fun fromScreen(screen: String): Source {
            return values().find { it.screen == screen } ?: DEFAULT
        }
    }
}
