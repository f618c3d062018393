package ru.sylalio.lanmenix.bdui.impl

import a10.BduiViewModelImpl
import b10.BduiAnalytics
import b10.BduiController
import b10.BduiLinks
import du.LazyModule
import ku.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import x00.BduiViewState

internal class BduiModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // The controller, links and analytics are shared singletons.
        single {
            BduiController(
                configStore = get()
            )
        }
        single { BduiLinks() }
        single {
            BduiAnalytics(
                sessionStore = get(),
                tracker = get(),
                )
        }
        // Each request builds a new view model, but all of them share the same controller, links
        // and analytics.
        factory<BduiViewState> {
            BduiViewModelImpl(
                bduiLinks = get(),
                bduiController = get(),
                bduiAnalytics = get(),
                configStore = get(),
            )
        }
    }
}
