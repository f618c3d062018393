/*
 * Creates a ChatRepo, typed as a ViewModel, from a CartRepo, an ApiClient, an Analytics and a
 * RemoteConfig looked up in the supplied Koin scope.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import androidx.lifecycle.ViewModel
import ny.ChatRepo
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import rm.Analytics
import rr.ApiClient
import rr.CartRepo
import org.koin.core.scope.Scope

class HandlerViewModelFactory() : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // If any of these types has no definition, Koin's lookup throws and no ChatRepo is built.
        return ChatRepo(
            p1.get(CartRepo::class, null, null),
            p1.get(ApiClient::class, null, null),
            p1.get(Analytics::class, null, null),
            p1.get(RemoteConfig::class, null, null),
        )
    }
}
