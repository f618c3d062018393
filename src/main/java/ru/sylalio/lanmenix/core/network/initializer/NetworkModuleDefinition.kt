/*
 * Registers four network singletons in a Koin module, each built by its factory object from the
 * scope and call parameters. Koin creates each one on first request, so the order of declarations
 * here does not matter. The ConfigStore carries the qualifier that its consumer asks for.
 */
package ru.sylalio.lanmenix.core.network.initializer

import network.NetworkService
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.utils.network.DownloadClient
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import storage.ConfigStore

internal object NetworkModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<NetworkService> { NetworkServiceFactory(this, it) }
        module.single<DownloadClient> { DownloadClientFactory.invoke(this, it) }
        module.single<ConfigStore>(
            named("ConfigDataStore"),
        ) { ConfigStoreFactory(this, it) }
        module.single<NetworkConfigManager> { NetworkConfigManagerFactory.invoke(this, it) }
    }
}
