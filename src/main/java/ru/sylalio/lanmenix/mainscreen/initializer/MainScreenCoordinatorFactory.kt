/*
 * Builds a BasketViewModel, returned as a ViewModel, from five typed scope lookups. Unlike the
 * object factories, this is a class, so whoever registers it must first create an instance.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import cy.BasketViewModel
import kotlin.jvm.internal.Lambda
import n50.Prefs
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.CartRepo
import rr.CatalogueRepo
import org.koin.core.scope.Scope
import y00.AnalyticsTracker

class MainScreenCoordinatorFactory : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Koin throws if any of these five types has no definition in the scope, so all must be
        // registered before this runs.
        val instance = BasketViewModel(
            scope.get<CatalogueRepo>(), scope.get<CartRepo>(),
            scope.get<AnalyticsTracker>(), scope.get<Analytics>(), scope.get<Prefs>()
        )
        return instance
    }
}
