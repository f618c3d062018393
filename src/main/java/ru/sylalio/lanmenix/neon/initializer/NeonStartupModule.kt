/*
 * Re-exposes objects held in NeonKoin's container as bindings in a lazily loaded Koin module, plus
 * one NeonReporter built here. Only the NeonClient binding calls NeonConfigInitializer.configure;
 * the other NeonKoin lookups do not configure Neon themselves.
 */
package ru.sylalio.lanmenix.neon.initializer

import neon.EventDataHolder
import neon.NeonClient
import neonkoin.NeonConfigInitializer
import neonkoin.NeonKoin
import app.neon.NeonOfferTracker
import app.neon.NeonReporter
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager

class NeonStartupModule : StartupModule {

    // The Neon instances themselves live in Neon's own Koin container and are re-exposed here.
    override val module = lazyModule {
        single<NeonClient> {
            // Configure runs once, when NeonClient is first resolved, because single caches the
            // returned client.
            NeonConfigInitializer.configure(
                store = get(),
                context = get(),
                logger = get(),
                scope = get(),
                cborStoreFactory = get(named("ConfigDataStore")),
            )
            NeonKoin.get()
        }
        // Named so it stays separate from other NetworkConfigManager bindings.
        single<NetworkConfigManager>(named("NeonNetworkConfigManager")) {
            NeonKoin.get()
        }
        single<EventDataHolder> {
            NeonKoin.get()
        }
        single<NeonReporter> {
            NeonOfferTracker(get(), get())
        }
    }
}
