/*
 * Registers, in a lazily loaded Koin module, the objects the splash and the bottom-bar main screen
 * resolve: the router, deep-link handling, progress, effects, the startup check, the messages
 * store and both view models. It then passes MessagesMapperModule to MapperModule's mapperModule.
 */
package ru.sylalio.lanmenix.mainscreen.initializer

import deeplink.EffectDispatcher
import navigation.Router
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.LazyModule
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.lazyModule
import presentation.SplashViewModel
import progress.ProgressController
import repository.MessagesRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityRouter
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBarViewModel
import ru.sylalio.lanmenix.splashscreen.DeepLinkHandler
import startup.StartupChecker

/** The legacy start: SplashActivity, which opens MainActivityWithBottomBar, and what both inject. */
class MainScreenLegacyStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // Each single gives one shared instance for every injection. Each factory, such as
        // DeepLinkHandler, StartupChecker or MessagesRepo, builds a new object on each get.
        single<Router> { MainActivityRouter() }
        factory { DeepLinkHandler(get()) }
        single { ProgressController() }
        single { EffectDispatcher(get()) }
        factory { StartupChecker(get()) }
        // androidContext() is the Context Koin was started with.
        viewModel { SplashViewModel(androidContext(), get()) }
        factory { MessagesRepo(get()) }
        // Each of the three get() calls is resolved by its constructor parameter's type from the
        // Koin graph.
        viewModel { MainActivityWithBottomBarViewModel(get(), get(), get()) }
        // The express message's store keeps a shown message through this mapper.
        with(MapperModule) { mapperModule { MessagesMapperModule() } }
    }
}
