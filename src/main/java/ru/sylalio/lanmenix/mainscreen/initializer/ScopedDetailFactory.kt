package ru.sylalio.lanmenix.mainscreen.initializer

import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import sx.OrderBundle
import tl.DiScope

/**
 * Builds an OrderBundle from CatalogueRepo alone. PaymentBundle's factory resolves this type.
 */
object ScopedDetailFactory : Function2<DiScope, ParametersHolder, OrderBundle> {
    override fun invoke(p1: DiScope, p2: ParametersHolder): OrderBundle {
        return OrderBundle(
            p1.get(CatalogueRepo::class, null, null)
        )
    }
}
