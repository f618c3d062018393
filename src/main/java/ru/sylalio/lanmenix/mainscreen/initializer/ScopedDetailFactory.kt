/*
 * Produces an OrderBundle holding the CatalogueRepo resolved from the Koin scope; because this is
 * an object, one shared factory instance serves every call.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import sx.OrderBundle
import org.koin.core.scope.Scope

object ScopedDetailFactory : Function2<Scope, ParametersHolder, OrderBundle> {
    override fun invoke(p1: Scope, p2: ParametersHolder): OrderBundle {
        return OrderBundle(
            p1.get(CatalogueRepo::class, null, null)
        )
    }
}
