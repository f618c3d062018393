/*
 * Builds a CartCatalogueViewModel from a CartRepo, a CatalogueRepo and an Analytics, each resolved
 * by type from the passed Koin scope with no qualifier and no parameters.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import ly.CartCatalogueViewModel
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import org.koin.core.scope.Scope

class ExtendedHandlerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The lookups run left to right.
        return CartCatalogueViewModel(
            p1.get(CartRepo::class, null, null),
            p1.get(CatalogueRepo::class, null, null),
            p1.get(Analytics::class, null, null),
        )
    }
}
