// Stand-in for the Neon recommendation SDK's set-up (not served): creates the SDK's client, page-event holder and server settings in NeonKoin.
package neonkoin

import android.content.Context
import app.cbor.CborStoreFactory
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import neon.EventDataHolder
import neon.PageEventDataHolder
import neon.NeonClient
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import session.OfferRepoRecord

object NeonConfigInitializer {
    fun configure(store: OfferRepoRecord, context: Context, logger: Logger, scope: CoroutineScope, cborStoreFactory: CborStoreFactory) {
        if (NeonKoin.application != null) return
        NeonKoin.application = koinApplication {
            modules(module {
                single { NeonClient() }
                single<EventDataHolder> { PageEventDataHolder() }
                single<NetworkConfigManager> { NeonServerConfigManager(cborStoreFactory) }
            })
        }
    }
}
