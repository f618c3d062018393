/*
 * Plugs the network Koin module into startup, and the module is built once, when module is first
 * read.
 */
package ru.sylalio.lanmenix.core.network.initializer

import org.koin.core.module.Module
import ru.sylalio.lanmenix.di.StartupModule

class NetworkStartupModule : StartupModule {
    override val module: Module by lazy(NetworkModuleProvider)

    override fun onLoaded() {
        super.onLoaded()
    }
}
