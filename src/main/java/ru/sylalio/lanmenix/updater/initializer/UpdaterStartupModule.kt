package ru.sylalio.lanmenix.updater.initializer

import android.content.Context
import availability.PushAvailabilityImpl
import bridge.UpdateBridge
import bridge.UpdateBridgeImpl
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import app.config.RemoteConfig
import app.updater.StoreUpdaterController
import dsl.module
import app.keys.KeyFactory
import app.promo4.BaseReceiver
import app.promo4.BaseWorker
import app.promo4.PromoBaseHost
import app.promo4.PushAvailability
import ru.sylalio.lanmenix.di.StartupModule
import app.appupdate.AppUpdateSdk
import app.flow2.SessionView
import store.GoogleUpdater
import store.RuStoreUpdater
import store.StoreUpdater
import update.UpdateManager

class UpdaterStartupModule : StartupModule {
    override val module = module {

        single<UpdateBridge> {
            UpdateBridgeImpl(sessionView = get<SessionView>())
        }

        // A new PushAvailabilityImpl on every request, all wrapping the one shared UpdateBridge.
        factory<PushAvailability> {
            PushAvailabilityImpl(updateBridge = get<UpdateBridge>())
        }

        // Registers the AppUpdateManager that GoogleUpdater resolves by type.
        single {
            AppUpdateManagerFactory.create(get<Context>())
        }

        // Registers the UpdateManager that RuStoreUpdater resolves by type.
        single { AppUpdateSdk.getUpdateManager(context = get<Context>()) }

        // The two store updaters are told apart by qualifiers built from class simple names
        single<StoreUpdater>(
            qualifier = KeyFactory.fromName(BaseReceiver::class.java.simpleName)
        ) {
            GoogleUpdater(appUpdateManager = get<AppUpdateManager>())
        }

        single<StoreUpdater>(
            qualifier = KeyFactory.fromName(BaseWorker::class.java.simpleName)
        ) {
            RuStoreUpdater(ruStoreUpdateManager = get<UpdateManager>(), remoteConfig = get<RemoteConfig>())
        }

        // A factory, so every PromoBaseHost request gets a new controller; both updaters it takes
        // are the shared singles.
        factory<PromoBaseHost> {
            StoreUpdaterController(
                googleUpdater = get<StoreUpdater>(
                    qualifier = KeyFactory.fromName(BaseReceiver::class.java.simpleName)
                ),
                ruStoreUpdater = get<StoreUpdater>(
                    qualifier = KeyFactory.fromName(BaseWorker::class.java.simpleName)
                ),
                sessionView = get<SessionView>(),
                remoteConfig = get<RemoteConfig>()
            )
        }
    }
}
