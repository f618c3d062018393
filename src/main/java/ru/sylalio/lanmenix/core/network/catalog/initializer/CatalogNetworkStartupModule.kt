/*
 * Registers the catalog network client in a lazily loaded Koin startup module.
 */
package ru.sylalio.lanmenix.core.network.catalog.initializer

import app.network.catalog.CatalogRemoteSource
import app.network.catalog.CatalogueNetworkClient
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

internal class CatalogNetworkStartupModule : StartupModule {
    override val module = lazyModule {
        single<CatalogueNetworkClient> {
            // Being a single binding, one shared CatalogRemoteSource is reused, built from a
            // dependency Koin resolves.
            CatalogRemoteSource(get())
        }
    }
}
