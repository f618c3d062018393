/*
 * Registers a lazily loaded Koin module that provides NotificationApi, backed by
 * NotificationSubscriptionApiImpl built from a NetworkConfig resolved from Koin.
 */
package ru.sylalio.lanmenix.core.network.notification.initializer

import app.network.NetworkConfig
import notification.NotificationApi
import notification.NotificationSubscriptionApiImpl
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule

class NotificationNetworkStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        // Single keeps one instance per Koin context, created the first time NotificationApi is
        // requested.
        single<NotificationApi> {
            NotificationSubscriptionApiImpl(
                networkConfig = get<NetworkConfig>()
            )
        }
    }

}
