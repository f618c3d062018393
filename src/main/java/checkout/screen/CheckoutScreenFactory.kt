/*
 * Implements CheckoutNavigator in two ways for the same three inputs. showContainer navigates at
 * once by handing a new CheckoutFragment to the router. getContainerScreen only builds a
 * CheckoutContainerScreen and returns it for the caller to show.
 */
package checkout.screen

import app.navigation8.getRouter
import navigation.CheckoutNavigator
import navigation.compose.Screen
import ru.sylalio.lanmenix.checkout.CheckoutContainerScreen
import ru.sylalio.lanmenix.checkout.CheckoutFragment
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab

class CheckoutScreenFactory : CheckoutNavigator {
    override fun showContainer(
        isInstallmentAvailable: Boolean,
        deliveryType: DeliveryTypeTab,
        primeCashBack: Long?
    ) {
        // Navigation here is a side effect and the method returns nothing. A null primeCashBack is
        // forwarded unchanged as the fragment's primeCashback.
        getRouter().navigate(
            CheckoutFragment.newInstance(
                isInitiallyInstallmentAvailable = isInstallmentAvailable,
                deliveryType = deliveryType,
                primeCashback = primeCashBack,
            ),
        )

    }

    override fun getContainerScreen(
        isInstallmentAvailable: Boolean,
        deliveryType: DeliveryTypeTab,
        primeCashBack: Long?
    ): Screen {
        return CheckoutContainerScreen(
            isInstallmentAvailable = isInstallmentAvailable,
            deliveryType = deliveryType,
            primeCashBack = primeCashBack
        )
    }
}
