/*
 * Creates the DownloadClient as DownloadClientImpl, and Koin resolves api and context by the type
 * of each constructor parameter, so both must be bound or resolution throws.
 */
package ru.sylalio.lanmenix.core.network.initializer

import network.DownloadClientImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.utils.network.DownloadClient

internal object DownloadClientFactory : (Scope, ParametersHolder) -> DownloadClient {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadClient {
        return DownloadClientImpl(
            api = scope.get(),
            context = scope.get(),
        )
    }
}
