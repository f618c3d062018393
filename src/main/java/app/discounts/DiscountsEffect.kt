/*
 * One-off commands for the discounts screen, such as opening a promo, a code, a list or the invite
 * screen. Unlike ShowPromoAdv, ShowPromoDetails also carries a position.
 */
package app.discounts

import promo3.PromoItemState

sealed interface DiscountsEffect {
    data class ShowPromoDetails(val promo: PromoItemState, val position: Int) : DiscountsEffect
    data class ShowPromoAdv(val promo: PromoItemState) : DiscountsEffect
    data class ShowPromoCode(val code: String) : DiscountsEffect
    data object ShowAllPromoCodes : DiscountsEffect
    data object ShowAllPromos : DiscountsEffect
    data object ShowInviteFriendScreen : DiscountsEffect
}
