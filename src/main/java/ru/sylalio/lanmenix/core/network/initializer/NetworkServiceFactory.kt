/*
 * Creates the NetworkService as NetworkServiceImpl and pulls all six constructor arguments from
 * the Koin scope by type. Only networkConfigManager is a singleton that this module itself
 * registers.
 */
package ru.sylalio.lanmenix.core.network.initializer

import network.NetworkService
import network.NetworkServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkServiceFactory : (Scope, ParametersHolder) -> NetworkService {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkService {
        return NetworkServiceImpl(
            checkoutViewModel = scope.get(),
            restrictionDelegate = scope.get(),
            coordinator = scope.get(),
            context = scope.get(),
            networkConfigManager = scope.get(),
            scope = scope.get()
        )
    }
}
