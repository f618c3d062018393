/*
 * Builds the screens for the payment step of checkout. createPaymentScreen chooses between a
 * Custom Tabs screen and an in-app WebView screen for the same acquiring link. createThankScreen
 * chooses between two thank-you screens using a remote feature flag. Both payment builders wrap
 * the link and order number in AcquiringPaymentArguments, passing the number on as orderId. The
 * object holds no state, so its methods can be called in any order.
 */
package checkout.payment.screen

import androidx.browser.customtabs.CustomTabsClient
import app.config.FeatureFlagChecker
import app.config.RemoteConfigKey
import navigation.compose.Screen
import ru.sylalio.lanmenix.valtedor.acquiring.custom.AcquiringPaymentCustomTabsScreen
import ru.sylalio.lanmenix.valtedor.acquiring.webview.AcquiringPaymentScreen
import ru.sylalio.lanmenix.valtedor.model.AcquiringPaymentArguments
import ru.sylalio.lanmenix.valtedor.thank.ThankScreen
import ru.sylalio.lanmenix.valtedor.thank_new.NewThankScreen
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.core.navigation.compose.screen.SingleStateScreen

object PaymentScreenFactory {

    fun createCustomTabsPayment(link: String, orderNumber: Int): AcquiringPaymentCustomTabsScreen {
        return AcquiringPaymentCustomTabsScreen(
            AcquiringPaymentArguments(
                link = link,
                orderId = orderNumber,
            )
        )
    }

    fun createWebViewPayment(link: String, orderNumber: Int): AcquiringPaymentScreen {
        return AcquiringPaymentScreen(
            AcquiringPaymentArguments(
                link = link,
                orderId = orderNumber,
            )
        )
    }

    fun createPaymentScreen(
        ctxt: android.content.Context?,
        link: String,
        orderNumber: Int,
    ): Screen {
        // Custom tabs are used only when a browser supporting them is installed
        val packageName = ctxt?.let { CustomTabsClient.getPackageName(it, null) }
        // A null context skips the lookup and gives null, just as finding no supporting browser
        // does, so both cases fall through to the WebView screen.
        val screen = if (!packageName.isNullOrEmpty()) {
            createCustomTabsPayment(link = link, orderNumber = orderNumber)
        } else {
            createWebViewPayment(link = link, orderNumber = orderNumber)
        }
        return screen
    }

    fun createThankScreen(
        orderNumber: Int,
        paymentType: ThankPagePaymentType?,

        isValvabexCheckoutEnabled: Boolean = FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_IS_VALVABEX_CHECKOUT_ENABLED),
    ): Screen {
        // The default flag value is read from FeatureFlagChecker on every call that omits it. When
        // the flag is true, paymentType is dropped, because NewThankScreen takes only the order
        // id.
        val screen = if (isValvabexCheckoutEnabled) {
            NewThankScreen(
                orderId = orderNumber,
            )
        } else {
            ThankScreen(
                orderId = orderNumber,
                paymentType = paymentType,
            )
        }
        return screen
    }
}
