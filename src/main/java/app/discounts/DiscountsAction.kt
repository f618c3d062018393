/*
 * Every input the discounts screen can send, as a sealed interface so that a when over it can
 * cover all cases. The object cases carry no data and act as plain commands, such as reloads or
 * clearing a cache.
 */
package app.discounts

import app.catalog.state.CartActionPayload
import app.ui.VisibleState
import promo3.PromoItemState

sealed interface DiscountsAction {

    data class OnPromoClick(val promo: PromoItemState, val position: Int) : DiscountsAction
    data class OnPromoVisible(val state: VisibleState) : DiscountsAction

    data class OnPersonalPromocodeClick(val code: String) : DiscountsAction
    data object OnShowAllPromoCodesClick : DiscountsAction

    data class OnAdvClick(val promo: PromoItemState) : DiscountsAction

    data class OnSpecialListAction(val action: CartActionPayload) : DiscountsAction

    /**
     * Data for a page report; categoryIds has no fixed element type, and pageSku may be null.
     */
    data class ReportPage(
        val categoryIds: List<*>,
        val pageSku: Int?,
        val page: String
    ) : DiscountsAction


    data object ReloadSpecials : DiscountsAction
    data object OnPromosClick : DiscountsAction

    data object ClearNeonCache : DiscountsAction

    data object ReloadPromos : DiscountsAction


    data object OnInviteBannerClick : DiscountsAction
}
