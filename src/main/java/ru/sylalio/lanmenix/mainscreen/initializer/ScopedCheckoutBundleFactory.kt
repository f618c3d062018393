/*
 * Creates a CheckoutBundle from the same two scoped inputs that DeliveryBundleFactory uses, the
 * catalogue repository and order bundle. The parameters are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import sx.CheckoutBundle
import tl.DiScope
import ql.ParametersHolder

object ScopedCheckoutBundleFactory : Function2<DiScope, ParametersHolder, CheckoutBundle> {
    override fun invoke(scope: DiScope, params: ParametersHolder): CheckoutBundle {
        return CheckoutBundle(
            catalogueRepository = scope.get(),
            orderBundle = scope.get(),
        )
    }
}
