/*
 * Supplies a lazily loaded Koin module that binds DownloadClient to NetworkDownloadClient.
 */
package ru.sylalio.lanmenix.core.network.download.initializer

import download.NetworkDownloadClient
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.DownloadClient

class DownloadNetworkStartupModule : StartupModule {

    override val module = lazyModule {
        // single keeps one shared instance, and both get() arguments must resolve from Koin.
        single<DownloadClient> { NetworkDownloadClient(get(), get()) }
    }
}
