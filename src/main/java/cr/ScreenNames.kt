package cr

import h40.SecretScreens

/** The screens the legacy hosts show their navigation on. */
object ScreenNames {
    val checkoutEvaluate: SecretScreens = SecretScreens.CHECKOUT_EVALUATE
}
