/*
 * Builds a UserViewModel from UserRepository, StringsProvider and RemoteConfig, each resolved from
 * the Koin scope and passed in constructor order; the parameters holder goes unused.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import j00.UserViewModel
import kotlin.jvm.internal.Lambda
import os.RemoteConfig
import org.koin.core.parameter.ParametersHolder
import rr.UserRepository
import org.koin.core.scope.Scope
import zz.StringsProvider

internal object MainScreenPresenterFactory : Lambda<UserViewModel>(2), Function2<Scope, ParametersHolder, UserViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserViewModel {
        return UserViewModel(scope.get<UserRepository>(), scope.get<StringsProvider>(), scope.get<RemoteConfig>())
    }
}
