/*
 * Registers the splash and startup dependencies in a Koin lazy module. Most entries are singles
 * built once on first lookup. AppStartupController and SplashScreenModel are factories, so each
 * lookup builds a new one. The Context-derived PackageManager feeds InstallerResolver, which
 * SplashIntentHandler takes in turn. ActivityStatus has two entries: the "splash" key returns the
 * shared SplashIntentHandler, and the plain type returns DeeplinkManager.
 */
package ru.sylalio.lanmenix.splashscreen.initializer

import android.content.Context
import android.content.pm.PackageManager
import app.command.CommandHandler
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.lazyModule
import installer.InstallerResolver
import app.keys.KeyFactory
import common.CommonInteractor
import common.CommonInteractorImpl
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.splashscreen.SplashContainerScreen
import deeplink2.UrlCommandHandler
import app.splash.AppStartupController
import app.splash.SplashIntentHandler
import intents.ActivityStatus
import splash.DeeplinkManager
import splash.SplashRouter
import splash.SplashScreenModel
import splashcontrol.SplashController
import startup.AppOpenManager
import startup.CheckScansRouter
import startup.CheckScansRouterImpl
import startup.StartupStateHolder
import startup.StartupStateHolderImpl
import splash.SplashRouterImpl

class SplashStartupModule : StartupModule {
    override val module = lazyModule {
        // The PackageManager is taken once from the Koin Context so that InstallerResolver can
        // resolve it by type.
        single {
            get<Context>().packageManager
        }
        single {
            InstallerResolver(packageManager = get<PackageManager>())
        }
        // Each lookup builds a new controller, but it receives the shared single
        // SplashIntentHandler.
        factory {
            AppStartupController(
                analytics = get(),
                repoCommon = get(),
                repoAppToken = get(),
                repoUser = get(),
                repoEr = get(),
                repoGalveNor = get(),
                repoInstallment = get(),
                repoRegions = get(),
                neon = get(),
                remoteConfig = get(),
                splashIntentHandler = get(),
            )
        }
        // This one instance also backs the "splash" ActivityStatus entry below, so both lookups
        // share its state.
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
        single<ActivityStatus>(qualifier = KeyFactory.fromName("splash")) {
            val splashIntentHandler = get<SplashIntentHandler>()
            // The cast only succeeds if SplashIntentHandler implements ActivityStatus;
            // otherwise resolving this "splash" key fails with a ClassCastException, not at module
            // load.
            splashIntentHandler as ActivityStatus
        }
        single<SplashRouter> { SplashRouterImpl() }
        // The launcher's root router, the splash's model and what it reads.
        single { SplashController(SplashContainerScreen()) }
        // bind also registers DeeplinkManager under the plain ActivityStatus type. An unqualified
        // get<ActivityStatus>() therefore returns it, and only the "splash" qualifier reaches
        // SplashIntentHandler.
        single { DeeplinkManager() } bind ActivityStatus::class
        single { AppOpenManager(get()) }
        single<StartupStateHolder> { StartupStateHolderImpl(get()) }
        single<CheckScansRouter> { CheckScansRouterImpl(get()) }
        single<CommonInteractor> { CommonInteractorImpl() }
        // Each lookup builds a new model, and Koin fills both arguments from the constructor's
        // parameter types.
        factory { SplashScreenModel(get(), get()) }
        // This handler can only be resolved with the "service" qualifier, not by CommandHandler
        // type alone.
        single<CommandHandler>(qualifier = KeyFactory.fromName("service")) {
            UrlCommandHandler(context = get())
        }
    }
}
