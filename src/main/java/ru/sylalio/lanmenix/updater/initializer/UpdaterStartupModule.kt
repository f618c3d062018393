/*
 * Registers the in-app update dependencies in a Koin lazy module. There is one UpdateChecker per
 * store, each a single kept under a qualifier. StoreUpdaterController is a factory that fetches
 * both checkers with the same qualifier expressions, plus SessionView and RemoteConfig. A shared
 * UpdateBridge over SessionView backs PushAvailability, which is a new instance per lookup.
 */
package ru.sylalio.lanmenix.updater.initializer

import android.content.Context
import availability.PushAvailabilityImpl
import bridge.UpdateBridge
import bridge.UpdateBridgeImpl
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.config.RemoteConfig
import app.updater.StoreUpdaterController
import org.koin.dsl.lazyModule
import app.keys.KeyFactory
import app.promo4.BaseReceiver
import app.promo4.BaseWorker
import app.promo4.PromoBaseHost
import app.promo4.PushAvailability
import ru.sylalio.lanmenix.di.StartupModule
import app.appupdate.AppUpdateSdk
import app.flow2.SessionView
import app.update2.PlayAppUpdateController
import app.update2.RuStoreUpdateController
import app.update2.UpdateChecker
import rustoremanager.RuStoreAppUpdateManager

class UpdaterStartupModule : StartupModule {
    override val module = lazyModule {

        single<UpdateBridge> {
            UpdateBridgeImpl(sessionView = get<SessionView>())
        }

        // A new PushAvailability is built on each lookup, but every one wraps the same single
        // UpdateBridge.
        factory<PushAvailability> {
            PushAvailabilityImpl(updateBridge = get<UpdateBridge>())
        }

        // Registers the AppUpdateManager that PlayAppUpdateController resolves by type.
        single {
            // The Play manager is created from the Koin Context only once, on first lookup.
            AppUpdateManagerFactory.create(get<Context>())
        }

        // Registers the RuStoreAppUpdateManager that RuStoreUpdateController resolves by type.
        single { AppUpdateSdk.getUpdateManager(context = get<Context>()) }

        // The two store updaters are told apart by qualifiers built from class simple names
        single<UpdateChecker>(
            qualifier = KeyFactory.fromName(BaseReceiver::class.java.simpleName)
        ) {
            // This checker is keyed by BaseReceiver's simple name. StoreUpdaterController must
            // build exactly the same string, or the lookup fails.
            PlayAppUpdateController(appUpdateManager = get<AppUpdateManager>())
        }

        single<UpdateChecker>(
            qualifier = KeyFactory.fromName(BaseWorker::class.java.simpleName)
        ) {
            // The RuStore checker also needs RemoteConfig, which must already be registered in
            // Koin when this single is first resolved.
            RuStoreUpdateController(ruStoreAppUpdateManager = get<RuStoreAppUpdateManager>(), remoteConfig = get<RemoteConfig>())
        }

        // Each lookup builds a new controller, but both checkers it holds are the shared singles.
        // Its repoCommon parameter receives the SessionView instance.
        factory<PromoBaseHost> {
            StoreUpdaterController(
                googleStoreUpdaterAction = get<UpdateChecker>(
                    qualifier = KeyFactory.fromName(BaseReceiver::class.java.simpleName)
                ),
                ruStoreUpdaterAction = get<UpdateChecker>(
                    qualifier = KeyFactory.fromName(BaseWorker::class.java.simpleName)
                ),
                repoCommon = get<SessionView>(),
                remoteConfig = get<RemoteConfig>()
            )
        }
    }
}
