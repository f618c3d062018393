/*
 * Creates an OfferDetailsHolder from the catalogue repository in the Koin scope, returned typed as
 * ViewModel. The parameters go unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import org.koin.core.scope.Scope
import xw.OfferDetailsHolder

class OfferDetailsViewModelDefinition : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val catalogueRepository = scope.get<CatalogueRepo>()

        // Returning this as ViewModel requires OfferDetailsHolder to be a ViewModel subtype.
        return OfferDetailsHolder(
            catalogueRepository
        )
    }

}
