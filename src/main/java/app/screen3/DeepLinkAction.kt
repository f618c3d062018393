/*
 * Lists the deep-link action codes as constants, each carrying the exact string matched during
 * lookup. fromValue scans the constants in declaration order and returns the first whose code
 * equals the input, or null when none does.
 */
package app.screen3

enum class DeepLinkAction(val value: String) {
    ACTIVATION("activation"),
    AID_KIT_CATEGORY("aid_kit"),
    TELLERA("tellera"),
    AUTH("auth"),
    AUTH_BY_SBER_ID("authBySberID"),
    AUTH_BY_SBER_ID_APP("authBySberIDApp"),
    BONUS_DETAILS("bonus_detail"),
    BONUS_REFERRAL("bonus_referral"),
    BONUS_REGISTER("bonus_register"),
    BROWSER("browser"),
    CART("cart"),
    CATEGORY("category"),
    CHAT("chat"),
    CHECKOUT("checkout"),
    DELIVERY("delivery"),
    DELIVERY_OPENING("delivery_opening"),
    DELIVERY_SUBURB("delivery_suburb"),
    EDIT_USER_DATA("edit_user_data"),
    EMIAS_ER("e_recipe"),
    EVALUATE_ORDER("evaluate_order"),
    FAVORITES("favorites"),
    HISTORY("history"),
    HISTORY_OR_PROFILE("history_or_profile"),
    SEARCH_SCREEN("search_screen"),
    /**
     * Several constants, this one included, have codes unrelated to their names, so resolve
     * incoming strings through fromValue rather than by constant name.
     */
    LOCAL_NOTIFICATIONS("test_notification"),
    MAIN("main"),
    MESSAGES("messages"),
    META("meta"),
    NOTIFICATIONS_SUBSCRIPTIONS("notifications_subscriptions"),
    OFFER("offer"),
    OFFERS("offers"),
    ONLINE_PAYMENT_TUTORIAL("online_payment_tutorial"),
    PAGE("page"),
    PERSONAL_PROMO("personal_promo"),
    SHOW_PROMO_CODES("show_promo_codes"),
    PICKUP("pickup"),
    TALLAVO("tallavo"),
    PILL_BOX_ORDER_PRODUCTS("pill_box_order_products"),
    PROFILE("profile"),
    PROMO("promo"),
    PURCHASE_PLAN("purchase_plan"),
    /**
     * Uses the same code as CampaignType.SBOL_ER, so one string resolves in both enums.
     */
    SBOL_ER("SbolEr"),
    SEARCH("search"),
    SBER_SPASIBO("sber_spasibo"),
    GREEN_DAY_AUTH("greenDayAuth"),
    CHAT_WITH_OPERATOR("show_chat"),
    THANK_YOU("thank_you"),
    WEBVIEW("webview"),
    WEB_APP("webapp"),

    PUSCH_CHECK("push_check"),
    REGULAR_ORDER("regular_order"),
    REGULAR_ORDER_SUBSCRIPTION("regular_order_subscription"),

    BDUI("bdui_screen"),

    UNKNOWN("unknown"),
    /**
     * The empty string resolves to NONE; UNKNOWN is returned only for the literal code unknown,
     * and other unrecognized codes give null.
     */
    NONE(""),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so SbolEr matches but sbolEr does not; no two
         * codes repeat, so the first match is the only one.
         */
        fun fromValue(value: String) = entries.firstOrNull { it.value == value }
    }
}
