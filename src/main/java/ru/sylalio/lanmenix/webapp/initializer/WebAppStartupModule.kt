/*
 * Declares, in a lazily loaded module, one app-wide snackbar shower and the objects scoped to
 * WebAppScreen: a cart info loader shared within that scope and an offer presenter built on top of
 * it.
 */
package ru.sylalio.lanmenix.webapp.initializer

import app.prefs.PreferencesClient
import app.router.CommandRouter
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import session.OfferRepoRecord
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.webapp.screen.WebAppScreen
import kotlinx.coroutines.CoroutineScope
import webcontent.CartProductInfoLoader
import webcontent.OfferPresenter
import webhandler.ComposeRuntime
import webhandler.DeliveryBlockViewModel
import webhandler.SnackbarShower
import webhandler.WebCommandHandler

class WebAppStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<SnackbarShower> {
            ComposeRuntime()
        }
        scope<WebAppScreen> {
            scoped {
                CartProductInfoLoader(
                    get<CoroutineScope>(),
                    get<NetworkConfigManager>(),
                    get<PreferencesClient>()
                )
            }
            // The DeliveryBlockViewModel comes from parameters passed when the presenter is
            // resolved; getOrNull lets the caller omit it, and then the command handler receives
            // null.
            scoped { params ->
                OfferPresenter(
                    get<OfferRepoRecord>(),
                    get<CartProductInfoLoader>(),
                    WebCommandHandler(get<CommandRouter>(), params.getOrNull<DeliveryBlockViewModel>())
                )
            }
        }
    }
}
