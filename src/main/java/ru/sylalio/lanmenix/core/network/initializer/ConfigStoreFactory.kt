/*
 * Builds the configuration store that keeps its data in a "config" entry under the app's internal
 * files directory, taking the Context from the Koin scope.
 */
package ru.sylalio.lanmenix.core.network.initializer

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.ConfigStore
import storage.FileStorage

internal object ConfigStoreFactory : (Scope, ParametersHolder) -> ConfigStore {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ConfigStore {
        return ConfigStore(FileStorage(scope.get<Context>().filesDir.resolve("config")))
    }
}
