/*
 * Gathers the promo list's events into one sealed type, so a when over PromoListAction can cover
 * every case without an else branch.
 */
package app.promolist

import app.ui.VisibleState
import promo3.PromoItemState

sealed interface PromoListAction {
    data class PrepareInitialState(
        val isFromDeeplink: Boolean,
        val title: String,
    ) : PromoListAction

    data class OnPromoShown(val visibleState: VisibleState) : PromoListAction

    /**
     * Carries the list position with the promo, which OnAdvClick leaves out.
     */
    data class OnUserPromoClick(val promo: PromoItemState, val position: Int) : PromoListAction
    data class OnAdvClick(val promo: PromoItemState) : PromoListAction
    data object OnSearchClick : PromoListAction

    data class OnDispose(val snippetPosition: Int) : PromoListAction

    data class SendScrolledUpAnalytics(val snippetPosition: Int) : PromoListAction

    data object OnBackClick : PromoListAction
}
