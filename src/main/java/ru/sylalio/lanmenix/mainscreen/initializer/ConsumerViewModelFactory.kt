/*
 * Builds a CatalogueRepository from an ApiClient, a CartRepo and an Analytics resolved in the
 * given Koin scope, and returns it typed as a ViewModel.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import py.CatalogueRepository
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.ApiClient
import rr.CartRepo
import org.koin.core.scope.Scope

class ConsumerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The arguments are positional, so each lookup must stay in its constructor slot.
        return CatalogueRepository(
            p1.get(ApiClient::class, null, null),
            p1.get(CartRepo::class, null, null),
            p1.get(Analytics::class, null, null)
        )
    }
}
