/*
 * Registers the auth feature's Koin definitions. View models and small helpers are factories, so
 * each lookup builds a fresh instance. The analytics wrappers, dispatcher and flow object are
 * singletons that every consumer shares. Each definition resolves its dependencies only when it is
 * itself resolved, so the order of declarations inside the block does not matter.
 */
package ru.sylalio.lanmenix.auth.initializer

import analytics4.AnalyticsManager
import app.secret.analytics.AnalyticsToggle
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.core.App
import analytics.AnalyticsLogger
import app.flow3.EventBusSubscription
import app.cart.availability.Loader
import app.auth4.AuthViewModel
import app.cart.CartRepository
import app.config.RemoteConfig
import app.pickuppoints.cache.FastDeliveryRepo
import cart.offers.AvcInteractor
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel
import auth.phone.PhoneConfirmViewModel
import app.flow2.PopupController
import app.router.CommandRouter
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.di.DynamicModule
import app.dalbenex.AuthAnalyticsTracker
import app.dalbenex.DalbeNexViewModel
import auth.session.SidProfileActions
import auth.syncaccount.SberSyncViewModel
import app.pelsara.UserRepository
import viewaction.ViewActionDispatcher
import authflow.AuthFlow

class AuthDynamicModule : DynamicModule {

    /**
     * The Module is built on the first read of this property, and later reads return that same
     * object instead of rebuilding the definitions.
     */
    override val module: Module by lazy {
        module {
            // With factory scope, each resolution creates a new PhoneConfirmViewModel from the
            // repository, remote config and logger held in the container.
            factory {
                PhoneConfirmViewModel(
                    get<UserRepository>(),
                    get<RemoteConfig>(),
                    get<AnalyticsLogger>(),
                )
            }
            // The fragment login's host model, over the sync of the model below.
            viewModel { ru.sylalio.lanmenix.auth.viewmodel.AuthorizationActivityViewModel(get(), get()) }
            factory { backpress.BackHandler() }
            factory { deeplink.AppConfigStore() }
            factory { launcher.EmptyHolder() }
            factory { network.NetworkMonitor() }
            // Its savedStateHandle comes from the SavedStateHandle factory at the end of this
            // module, so each AuthViewModel gets its own new, empty handle.
            factory {
                AuthViewModel(
                    savedStateHandle = get<SavedStateHandle>(),
                    repoUser = get<UserRepository>(),
                    repoCart = get<CartRepository>(),
                    repoCatalogue = get<RepoCatalogue>(),
                    avcInteractor = get<AvcInteractor>(),
                    eventBusSubscription = get<EventBusSubscription>(),
                    repoFastDelivery = get<FastDeliveryRepo>(),
                    app = get<App>(),
                    repoMessages = get<PopupController>(),
                    cartSameAfterSyncUseCase = get<Loader>(),
                    deepLinkFlow = get<CommandRouter>(),
                    frc = get<RemoteConfig>(),
                )
            }
            // The Context argument is resolved from the container like the others; no Context
            // definition is declared in this module.
            factory {
                DalbeNexViewModel(
                    get<UserRepository>(),
                    get<AuthAnalyticsTracker>(),
                    get<SidProfileActions>(),
                    get<RemoteConfig>(),
                    get<Context>(),
                )
            }
            // The first three arguments are passed in by the caller as parameters
            factory { params ->
                SberSyncViewModel(
                    params[0],
                    params[1],
                    params[2],
                    get<UserRepository>(),
                    get<AnalyticsToggle>(),
                )
            }

            // One AnalyticsToggle wraps the AnalyticsManager, and the SberSyncViewModel factory
            // above receives this same instance on every resolution.
            single { AnalyticsToggle(get<AnalyticsManager>()) }
            single { AuthAnalyticsTracker(get<AnalyticsManager>()) }
            // Every component that resolves the dispatcher or AuthFlow shares one instance for as
            // long as the container lives.
            single { ViewActionDispatcher() }
            single { AuthFlow() }
            // The container model's state holder: the screens take the model from the router's scope
            // registry, which hands no SavedStateHandle of its own.
            factory { SavedStateHandle() }
        }
    }
}
