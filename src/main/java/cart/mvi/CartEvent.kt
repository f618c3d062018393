package cart.mvi

import app.special.AppAction
import app.user.model.SavedAddress
import kotlinx.coroutines.CoroutineScope

sealed interface CartEvent {

    /**
     * UI actions
     */

    data object Init : CartEvent

    /**
     * Forwards an AppAction raised from the cart screen.
     */
    data class OnSpecialAction(
        val action: AppAction
    ) : CartEvent

    /**
     * Each pair is nullable, and null means that bound is absent.
     */
    data class PreparePageData(
        val previous: Pair<*, *>?,
        val last: Pair<*, *>?
    ) : CartEvent

    data object OnDispose : CartEvent

    /*
     * Lifecycle
     */

    data object OnPause : CartEvent

    /** The screen is shown again; selectedAddress is the address the delivery map handed back, if any. */
    data class OnResume(val selectedAddress: SavedAddress? = null) : CartEvent

    /*
     * Scope
     */
    data class OnStartScreen(val screenScope: CoroutineScope) : CartEvent

    /**
     * Service actions
     */

    // open favourites list
    data object OnFavouritesClick : CartEvent

    // checkout button
    data object OnCheckoutClick : CartEvent

    // add new promocode
    data class OnNewPromocode(val promocode: String) : CartEvent

    data class OnTenderUrlClick(val url: String) : CartEvent

    // shopping
    data object OnShoppingClick : CartEvent

    // share
    data object OnShareClick : CartEvent

    data object OnCartUpdateClick : CartEvent

    /**
     * index points to the item within the special block.
     */
    data class UpdateFavouriteFromSpecialBlock(val index: Int) : CartEvent

    /** The tab asked for by a scroll target is shown (the cart body's tabs bar). */
    data object TargetTabShown : CartEvent

    /** The keys of the cart list's items now on screen. */
    data class VisibleItemsChanged(val keys: List<Any>) : CartEvent
}

/** The user confirmed what the cart's confirmation sheet asked. */
data object ConfirmationAccepted : CartEvent
