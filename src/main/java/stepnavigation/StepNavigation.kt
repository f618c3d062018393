package stepnavigation

import app.checkout5.CheckoutStep
import app.navigation4.Navigator
import ru.sylalio.lanmenix.checkout.CheckoutFragment
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab

/** A move of the checkout flow from [source] to [step]. */
data class StepNavigation(val source: CheckoutStep, val step: CheckoutStep)

/** Runs a [StepNavigation] on a router: the checkout step opens the checkout screen on it. */
class CheckoutFlow {
    fun navigate(router: Navigator, navigation: StepNavigation) {
        when (navigation.step) {
            CheckoutStep.CHECKOUT -> router.navigate(CheckoutFragment.newInstance(false, DeliveryTypeTab.default, null))
        }
    }
}
