/*
 * Result of loading thank-page content: four states without payload, and Success, which holds
 * offer lists, subscription data and watched offers.
 */
package app.checkout.thanks

import app.catalog.state.HorizontalProductListViewState

sealed interface ThankDataState {
    data object Idle : ThankDataState
    data object Processing : ThankDataState
    data object Failure : ThankDataState
    data object Error : ThankDataState
    data class Success(
        val remnantsOffers: List<Any>,
        val cartItems: List<Any>,
        val subscription: SubscriptionData,
        val watchedOffers: HorizontalProductListViewState,
        val favourites: List<Any>,
    ) : ThankDataState {
        /**
         * Built once when Success is created and left out of equals; watched eans "A" and "B" give
         * "A,B".
         */
        val summary = watchedOffers.listState.joinToString(",") {
            it.ean
        }
    }
}
