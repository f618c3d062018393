package checkoutmodel

import checkoutcore.ThankPageData

/** A navigation the checkout queues while it is in the background and runs when it starts again. */
sealed class CheckoutNavigation {
    object Authorized : CheckoutNavigation()
    data class ThankPage(val data: ThankPageData) : CheckoutNavigation()
}
