/*
 * Shows the checkout finish screen for an order and payment type on the activity router, replacing
 * the top screen when replace is true and pushing it otherwise.
 */
package checkout3

import navigation.CheckoutFinishNavigator
import routing.compose.findActivityRouter
import ru.sylalio.lanmenix.valtedor.container.CheckoutFinishContainerScreen
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

class CheckoutFinishNavigatorImpl : CheckoutFinishNavigator {
    override fun showThankPage(orderId: Int, paymentType: ThankPagePaymentType, replace: Boolean) {
        val screen = CheckoutFinishContainerScreen(orderId, paymentType)
        if (replace) {
            findActivityRouter().state.replaceTop(screen)
        } else {
            findActivityRouter().state.push(screen)
        }
    }
}
