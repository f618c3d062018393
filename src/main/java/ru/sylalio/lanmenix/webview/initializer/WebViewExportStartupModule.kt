/*
 * Koin lazy startup module that binds WebLauncher to WebLauncherImpl and builds WebViewViewModel
 * from injected SessionView, RegionRepository and App.
 */
package ru.sylalio.lanmenix.webview.initializer

import app.core.App
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import regions.data.RegionRepository
import ru.sylalio.lanmenix.di.StartupModule
import app.flow2.SessionView
import navigation.WebLauncher
import webviewlauncher.WebLauncherImpl
import app.webview.presentation.WebViewViewModel

class WebViewExportStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        factory<WebLauncher> { WebLauncherImpl() }

        // factory yields a new view model per request; each get needs a binding in some loaded
        // module.
        factory {
            WebViewViewModel(
                repoCommon = get<SessionView>(),
                repoRegions = get<RegionRepository>(),
                app = get<App>()
            )
        }
    }
}
