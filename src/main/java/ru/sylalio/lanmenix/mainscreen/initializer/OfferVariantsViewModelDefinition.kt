/*
 * Creates an OfferVariantsViewModel from feature flags and the catalogue repository taken from the
 * Koin scope. It exposes the result only as ViewModel, and the parameters are not used.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import qx.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import rr.CatalogueRepo
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.variants.OfferVariantsViewModel
import org.koin.core.scope.Scope

class OfferVariantsViewModelDefinition : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val featureFlags = scope.get<FeatureFlags>()
        val catalogueRepo = scope.get<CatalogueRepo>()

        // Feature flags come before the repository, matching the constructor's order.
        return OfferVariantsViewModel(
            featureFlags,
            catalogueRepo
        )
    }

}
