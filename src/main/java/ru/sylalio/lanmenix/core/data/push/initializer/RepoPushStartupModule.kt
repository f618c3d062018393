/*
 * Binds push classes in a lazily loaded Koin module. PushSdkBridge is the single PushSdk, and
 * PushManager is the single AppTokenRepository, which receives that PushSdk through get().
 */
package ru.sylalio.lanmenix.core.data.push.initializer

import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import app.push.AppTokenRepository
import app.push.PushManager
import app.push.PushSdk
import app.push.PushSdkBridge
import di.PushSettingsSource
import ru.sylalio.lanmenix.di.StartupModule

class RepoPushStartupModule : StartupModule {

    override val module = lazyModule {
        single<PushSdk> { PushSdkBridge() }
        // The dispatcher is looked up under the PushSettingsSource type qualifier, so an
        // unqualified binding of the same type would not match.
        single<AppTokenRepository> {
            PushManager(
                pushSdk = get(),
                userRepository = get(),
                appInfoProvider = get(),
                preferencesClient = get(),
                applicationScope = get(),
                dispatcher = get(named<PushSettingsSource>()),
                logger = get(),
                sessionSettings = get()
            )
        }
    }
}
