package analoguesstate

import app.catalog.state.CartActionPayload

/** The analogues sheet's one-time effects. */
sealed interface RenrinoEffect {
    /** A message for the user (the offer failed to load). */
    data class ShowToast(val message: String) : RenrinoEffect

    /** A user action on the analogues' list, for the list's model. */
    data class ForwardToList(val action: CartActionPayload) : RenrinoEffect
}
