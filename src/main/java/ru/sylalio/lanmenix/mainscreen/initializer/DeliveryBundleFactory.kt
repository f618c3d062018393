/*
 * Creates a DeliveryBundle from the scope's catalogue repository and order bundle. Because it is
 * an object, one factory instance serves every call.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import sx.DeliveryBundle
import tl.DiScope
import ql.ParametersHolder

object DeliveryBundleFactory : Function2<DiScope, ParametersHolder, DeliveryBundle> {
    override fun invoke(scope: DiScope, params: ParametersHolder): DeliveryBundle {
        return DeliveryBundle(
            catalogueRepository = scope.get(),
            orderBundle = scope.get(),
        )
    }
}
