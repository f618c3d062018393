/*
 * Each method returns a FragmentScreen keyed by the page kind and order id, and its
 * DeliveryScreenFragment page gets that same key; the fragment is only built when a navigator
 * creates it from the screen.
 */
package checkout

import android.content.Context
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.delivery.delivery_activity.DeliveryScreenFragment
import ru.sylalio.lanmenix.valtedor.acquiring.webview.AcquiringPaymentScreen
import ru.sylalio.lanmenix.valtedor.model.AcquiringPaymentArguments
import ru.sylalio.lanmenix.valtedor.thank.ThankScreen

/** The legacy finish host's pages: the thank and payment pages, each drawn in a fragment screen. */
object CheckoutFinishRouter {
    /**
     * Order 42 gives the key "thank_42"; the payment page's "payment_" prefix keeps the two keys
     * apart.
     */
    fun openThankPage(orderId: Int, routeAfter: String, paymentType: ThankPagePaymentType?): FragmentScreen =
        FragmentScreen("thank_$orderId") { DeliveryScreenFragment.page("thank_$orderId", ThankScreen(orderId, paymentType)) }

    fun openPaymentScreen(context: Context, url: String, orderId: Int): FragmentScreen =
        FragmentScreen("payment_$orderId") {
            DeliveryScreenFragment.page("payment_$orderId", AcquiringPaymentScreen(AcquiringPaymentArguments(url, orderId)))
        }
}
