/*
 * Ready-made factories for in-app deep-link commands, each built by DeepLinkParser.build with
 * source LANMENIX and a DeepLinkAction. Most openers pass only an action through openAction. The
 * cart, order and order-evaluation links also carry a payload map of string values.
 */
package app.router

import deeplink.AppSource
import app.deeplink.DeepLinkPayload
import app.screen3.DeepLinkAction

object DeepLinks {

    /**
     * Every key is always sent, with unset strings sent as empty. A null tab becomes the text
     * "null", so openCart(promoCode = "X") gives id "", promo_code "X", utm_source "",
     * selected_delivery_type_tab "null".
     */
    fun openCart(
        idMap: String = "",
        promoCode: String = "",
        utmSource: String = "",
        selectedDeliveryTypeTab: Int? = null,
    ) = DeepLinkParser.build(
        AppSource.LANMENIX,
        action = DeepLinkAction.CART,
        payload = DeepLinkPayload(
            mapOf(
                "id" to idMap,
                "promo_code" to promoCode,
                "utm_source" to utmSource,
                "selected_delivery_type_tab" to selectedDeliveryTypeTab.toString(),
            )
        ),
    )

    fun openUnknownScreen() = openAction(DeepLinkAction.UNKNOWN)
    fun openPharmacy() = openAction(DeepLinkAction.TELLERA)
    fun openBonusDetails() = openAction(DeepLinkAction.BONUS_DETAILS)
    fun openBonusReferral() = openAction(DeepLinkAction.BONUS_REFERRAL)
    fun openHistory() = openAction(DeepLinkAction.HISTORY)
    fun openPickup() = openAction(DeepLinkAction.PICKUP)
    fun openTallavo() = openAction(DeepLinkAction.TALLAVO)
    fun openPromoCodes() = openAction(DeepLinkAction.SHOW_PROMO_CODES)
    fun openGarlaVik() = openAction(DeepLinkAction.SBER_SPASIBO)

    /**
     * An order is opened through the HISTORY action with its id as text; for example,
     * openOrder(42) carries {"id":"42"}.
     */
    fun openOrder(id: Int) = DeepLinkParser.build(
        AppSource.LANMENIX,
        action = DeepLinkAction.HISTORY,
        payload = DeepLinkPayload(
            mapOf("id" to id.toString())
        ),
    )

    /**
     * The user id is sent under the key client_id, next to the order id and source.
     */
    fun openOrderEvaluation(id: Int, userId: String, source: String) = DeepLinkParser.build(
        AppSource.LANMENIX,
        action = DeepLinkAction.EVALUATE_ORDER,
        payload = DeepLinkPayload(
            mapOf(
                "id" to id.toString(),
                "client_id" to userId,
                "source" to source,
            )
        )
    )

    /**
     * Shared by the openers that need no payload.
     */
    private fun openAction(action: DeepLinkAction) = DeepLinkParser.build(
        AppSource.LANMENIX,
        action = action,
    )
}
