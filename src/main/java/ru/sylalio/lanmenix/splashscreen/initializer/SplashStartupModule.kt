package ru.sylalio.lanmenix.splashscreen.initializer

import android.content.Context
import android.content.pm.PackageManager
import app.command.CommandHandler
import dsl.module
import installer.InstallerResolver
import app.keys.KeyFactory
import offers.BaseOfferListUseCase
import ru.sylalio.lanmenix.di.StartupModule
import service.CommandHandlerImpl
import app.splash.AppStartupController
import app.splash.SplashIntentHandler
import splash.SplashRouter
import splash.SplashRouterImpl

class SplashStartupModule : StartupModule {
    override val module = module {
        // PackageManager is registered so InstallerResolver can get it by type.
        single {
            get<Context>().packageManager
        }
        single {
            InstallerResolver(packageManager = get<PackageManager>())
        }
        // A factory, so each resolution builds a new controller, while the SplashIntentHandler it
        // receives stays the single shared one.
        factory {
            AppStartupController(
                splashAnalytics = get(),
                sessionView = get(),
                appTokenRepository = get(),
                userRepository = get(),
                pharmacyPreferences = get(),
                pushSdk = get(),
                discountProvider = get(),
                regionRepository = get(),
                anketaRepository = get(),
                remoteConfig = get(),
                splashIntentHandler = get(),
            )
        }
        single {
            SplashIntentHandler(
                userRepository = get(),
                logger = get(),
                sessionView = get(),
                analyticsManager = get(),
                commandRouter = get(),
                sidSettingsActions = get(),
                installerResolver = get()
            )
        }
        // Exposes the same single SplashIntentHandler instance under the "splash" key, so both
        // lookups share one object and its state.
        single<BaseOfferListUseCase>(qualifier = KeyFactory.fromName("splash")) {
            val splashIntentHandler = get<SplashIntentHandler>()
            // The cast only succeeds if SplashIntentHandler implements BaseOfferListUseCase;
            // otherwise resolving this "splash" key fails with a ClassCastException, not at module
            // load.
            splashIntentHandler as BaseOfferListUseCase
        }
        single<SplashRouter> { SplashRouterImpl() }
        // The "service" key must match the key used where CommandHandler is requested.
        single<CommandHandler>(qualifier = KeyFactory.fromName("service")) {
            CommandHandlerImpl(context = get())
        }
    }
}
