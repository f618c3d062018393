/*
 * One-off events for the preorder screen: cancellation success or failure, and confirming offers
 * for an order.
 */
package app.subscription.preorder

sealed interface PreorderAction {
    data class CancelPreOrderSuccess(val id: Int, val chatVisible: Boolean = true) : PreorderAction
    data object CancelPreorderFail : PreorderAction
    data class ConfirmPreorderOffers(val id: Int) : PreorderAction
}
