/*
 * Navigation targets implement a plain interface, not a sealed one, so a when over
 * PromoListNavigation needs an else branch.
 */
package app.promolist

import promo3.PromoItemState

interface PromoListNavigation {

    data class ShowSearchScreen(val searchFilter: String) : PromoListNavigation

    data class ShowPromoDetails(val id: String, val position: Int) : PromoListNavigation

    data class ShowAdv(val promo: PromoItemState) : PromoListNavigation

    data object NavigateBack : PromoListNavigation

}
