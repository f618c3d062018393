/*
 * Registers the promotion service in a lazy Koin module, binding PromoService to one shared
 * PromoRepository built from the injected NetworkConfig.
 */
package ru.sylalio.lanmenix.core.network.promo.initializer

import app.network.NetworkConfig
import org.koin.dsl.lazyModule
import promo4.PromoRepository
import promo4.PromoService
import ru.sylalio.lanmenix.di.StartupModule

internal class PromoNetworkStartupModule: StartupModule {
    override val module = lazyModule {
        single<PromoService> {
            PromoRepository(get<NetworkConfig>())
        }
    }
    /**
     * Priority, the instant flag and both lifecycle hooks only defer to the StartupModule
     * defaults.
     */
    override val priority: Int get() = super.priority
    override val isInstant: Boolean get() = super.isInstant
    override fun onAdded() {
        super.onAdded()
    }
    override fun onLoaded() {
        super.onLoaded()
    }
}
