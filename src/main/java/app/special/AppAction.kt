package app.special

import app.catalog.state.CartActionPayload

sealed interface AppAction {

    /**
     * force defaults to false, so a plain FetchOffers() is the non-forced request.
     */
    data class FetchOffers(val force: Boolean = false) : AppAction

    data class OnSpecialBlockAction(val blockAction: CartActionPayload) : AppAction

    data class OnCategorySelected(val categoryId: String) : AppAction

    data object ClearAll : AppAction

    /** The product card's special block is shown for the card's own offer. */
    class Visibility : AppAction
}
