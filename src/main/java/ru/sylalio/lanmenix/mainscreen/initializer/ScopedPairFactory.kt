/*
 * Assembles a PaymentBundle from a CatalogueRepo and an OrderBundle fetched from a DiScope;
 * OrderBundle is the type that ScopedDetailFactory builds.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import ql.ParametersHolder
import rr.CatalogueRepo
import sx.OrderBundle
import sx.PaymentBundle
import tl.DiScope

object ScopedPairFactory : Function2<DiScope, ParametersHolder, PaymentBundle> {
    override fun invoke(p1: DiScope, p2: ParametersHolder): PaymentBundle {
        return PaymentBundle(
            p1.get(CatalogueRepo::class, null, null),
            p1.get(OrderBundle::class, null, null)
        )
    }
}
