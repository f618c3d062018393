/*
 * Registers the offer network client with Koin through a startup module.
 */
package ru.sylalio.lanmenix.core.network.offer.initializer

import app.network.NetworkConfig
import app.offer2.OfferApiImpl
import app.offer2.OfferNetworkClient
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class OfferNetworkStartupModule : StartupModule {
    /**
     * A lazyModule defers building these definitions until Koin loads its lazy modules.
     */
    override val module = lazyModule {
        // One shared OfferApiImpl, built from the already registered NetworkConfig, is returned
        // for every OfferNetworkClient request.
        single<OfferNetworkClient> { OfferApiImpl(get<NetworkConfig>()) }
    }
}
