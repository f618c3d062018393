package ru.sylalio.lanmenix.auth.initializer

import analytics4.AnalyticsManager
import app.secret.analytics.AnalyticsToggle
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import appinfo.App
import app.auth4.AuthViewModel
import availability.AvailabilityRepository
import app.cart.CartRepository
import app.config.RemoteConfig
import app.pickuppoints.cache.FastDeliveryRepo
import network.ApiProvider
import cart.offers.AvcInteractor
import org.koin.core.module.Module
import org.koin.dsl.module
import auth.phone.PhoneConfirmViewModel
import app.flow2.PopupController
import app.router.CommandRouter
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.DynamicModule
import sberanalytics.SberAnalytics
import app.dalbenex.AuthAnalyticsTracker
import app.dalbenex.DalbeNexViewModel
import sidprofile.SidProfileActions
import auth.syncaccount.SberSyncViewModel
import app.pelsara.UserRepository

/**
 * Koin definitions for the auth screens, exposed through the DynamicModule contract so they can be
 * loaded separately from the startup graph.
 */
class AuthDynamicModule : DynamicModule {

    /**
     * Built lazily, so the definitions are created once on first access and the same Module
     * instance is returned afterwards.
     */
    override val module: Module by lazy {
        module {
            // Factory, not single: every injection gets a new view model, so no screen state is
            // shared between screens.
            factory {
                PhoneConfirmViewModel(
                    get<CommandRouter>(),
                    get<AnalyticsManager>(),
                    get<SberAnalytics>(),
                )
            }
            factory {
                // SavedStateHandle is resolved from the graph, so this factory only works where
                // the caller's scope supplies one.
                AuthViewModel(
                    get<SavedStateHandle>(),
                    get<CommandRouter>(),
                    get<CartRepository>(),
                    get<RepoCatalogue>(),
                    get<AvailabilityRepository>(),
                    get<RemoteConfig>(),
                    get<PopupController>(),
                    get<App>(),
                    get<FastDeliveryRepo>(),
                    get<AvcInteractor>(),
                    get<UserRepository>(),
                    get<AnalyticsManager>(),
                )
            }
            factory {
                DalbeNexViewModel(
                    get<CommandRouter>(),
                    get<AuthAnalyticsTracker>(),
                    get<SidProfileActions>(),
                    get<AnalyticsManager>(),
                    get<Context>(),
                )
            }
            // The first three arguments are passed in by the caller as parameters
            factory { params ->
                SberSyncViewModel(
                    params[0],
                    params[1],
                    params[2],
                    get<CommandRouter>(),
                    get<AnalyticsToggle>(),
                )
            }

            // These three share one instance each for the whole Koin context, unlike the view
            // models above, which are rebuilt per request.
            single { SberAnalytics(get<ApiProvider>()) }
            single { AnalyticsToggle(get<ApiProvider>()) }
            single { AuthAnalyticsTracker(get<ApiProvider>()) }
        }
    }
}
