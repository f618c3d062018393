/*
 * Creates a HomeViewModel from nine dependencies resolved in the Koin scope. Eight are looked up
 * by type alone. The CityViewModel is looked up under a TypeQualifier built from SessionStorage,
 * so it must be registered with that same qualifier, or the lookup fails.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import j00.HomeViewModel
import kotlin.jvm.internal.Lambda
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import rm.Analytics
import rr.ApiClient
import rr.CartRepository
import rr.CommonRepository
import rr.PersonalPromoCodeRepository
import rr.UserRepository
import hr.App
import `as`.SessionStorage
import org.koin.core.scope.Scope
import wi.CityViewModel

internal object MainScreenRouterFactory : Lambda<HomeViewModel>(2), Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel {
        // The qualifier only chooses which CityViewModel definition is used; SessionStorage itself
        // is neither resolved nor created here.
        val instance = HomeViewModel(
            scope.get<App>(), scope.get<CartRepository>(), scope.get<CommonRepository>(),
            scope.get<ApiClient>(), scope.get<UserRepository>(), scope.get<PersonalPromoCodeRepository>(),
            scope.get<Analytics>(), scope.get<RemoteConfig>(), scope.get<CityViewModel>(qualifier = TypeQualifier(SessionStorage::class))
        )
        return instance
    }
}
