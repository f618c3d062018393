/*
 * Actions for the checkout offers screen; only a default action exists.
 */
package checkout.offers.ui

sealed class CheckoutOffersAction {
    object DefaultAction : CheckoutOffersAction()
}
