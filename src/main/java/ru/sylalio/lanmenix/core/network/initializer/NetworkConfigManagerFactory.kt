/*
 * Creates the NetworkConfigManager on top of the ConfigStore registered under the
 * "ConfigDataStore" qualifier. The string must match the one in NetworkModuleDefinition, or Koin
 * finds no matching definition.
 */
package ru.sylalio.lanmenix.core.network.initializer

import config.NetworkConfigManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import storage.ConfigStore

internal object NetworkConfigManagerFactory : (Scope, ParametersHolder) -> NetworkConfigManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NetworkConfigManager {
        return NetworkConfigManagerImpl(
            store = scope.get<ConfigStore>(
                named("ConfigDataStore"),
            )
        )
    }
}
