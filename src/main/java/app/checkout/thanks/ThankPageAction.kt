/*
 * Lists the user and lifecycle events the thanks page can send, as a sealed interface so a when
 * over them can be exhaustive. Most are data objects with no payload; only the watched-offers and
 * banner events carry data.
 */
package app.checkout.thanks

import app.catalog.state.CartActionPayload

sealed interface ThankPageAction {

    data object OnOrdersClick : ThankPageAction

    data object OnHelpClick : ThankPageAction

    data object OnSubscriptionPeriodClick : ThankPageAction

    data object OnCartInformerClick: ThankPageAction

    /**
     * Wraps a cart action raised from the watched-offers list, passing its payload unchanged.
     */
    data class WatchedOffersAction(val action: CartActionPayload) : ThankPageAction

    data object OnResume : ThankPageAction

    data object OnOrderNumberClick : ThankPageAction

    data object OnAgainPayClick : ThankPageAction

    data object OnCardPayClick : ThankPageAction

    data object OnCashPayClick : ThankPageAction

    data object OnAddCourseClick : ThankPageAction

    data object OnMoreWatchedListClick : ThankPageAction

    data object OnProfileClick : ThankPageAction

    data object OnCloseClick : ThankPageAction

    /** The checkout evaluation sheet opened from the page has been closed. */
    data object OnFinishEvaluation : ThankPageAction

    /**
     * A click carries the route to open along with the banner's ean and alias.
     */
    data class OnBannerClick(val route: String, val ean: String, val alias: String) : ThankPageAction

    /**
     * A visibility event has no route, only the ean and alias.
     */
    data class OnBannerVisible(val ean: String, val alias: String) : ThankPageAction
}
