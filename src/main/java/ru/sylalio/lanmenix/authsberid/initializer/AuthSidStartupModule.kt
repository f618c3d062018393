package ru.sylalio.lanmenix.authsberid.initializer

import analytics4.AnalyticsManager
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import app.datasource.DataSources
import logging.Logger
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import app.session.SidSessionStore
import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDDimensions
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.init.SID
import sid.sdk.ui.models.root.UIColorMode
import auth.session.SidAuthActions
import auth.session.SidAuthCallbacks
import auth.session.SidPaymentActions
import auth.session.SidProfileActions
import auth.session.SidSettingsActions
import sid.auth.SidAuthApi
import sid.auth.SidAuthController
import sid.auth.SidSessionStore as SidCallbacksDelegate
import sid.auth.SidInitDelegate
import sid.auth.SidIntentDelegate
import sid.auth.SidLoginDelegate
import sid.auth.SidLogoutDelegate
import app.sid.AuthApiClient
import app.sid.AuthConfigProvider
import app.sid.AuthResultExtractor
import app.sid.AuthSessionManager
import app.sid.AuthTokenStorage
import app.sid.SdkConfigurator
import app.sid.SdkInitializer
import app.sid.SdkUserSettings
import app.sid.SeamlessSchemeExtractor
import app.sid.SidLoginFlow
import app.sid.SidLogoutFlow
import app.sid.SidRegistrationFlow
import app.sid.SidSessionRepository
import app.sid.SidTokenRefresher
import app.partner.SidSettingEntity
import app.partner.SidUiTuneEntity
import app.sid2.AuthParamsFactory
import app.sid2.LoginUriBuilder
import app.sid2.SidHeadersConfigurator
import auth.sso.SsoActions
import app.state3.SharedState
import app.pelsara.PharmacyPreferences
import app.pelsara.UserRepository

/**
 * Модуль авторизации через Сбер ID
 */
class AuthSidStartupModule : StartupModule {
    /**
     * Koin lazy module: the bindings below are only registered when the app loads its lazy
     * modules, and each instance is built on its first `get`, not at startup.
     */
    override val module = lazyModule {
        // One shared `SharedState` for the whole graph, so `DataSources` (through `sidSettings`)
        // and anyone else asking for `SidSessionStore` read and write the same session state.
        single<SidSessionStore> { SharedState() }
        factory<SdkInitializer> { SdkInitializer() }
        // Every `factory` here yields a new object per `get`; `SdkConfigurator` also needs a
        // `NetworkConfigManager` that is resolvable from the Koin graph, or resolution throws when
        // the configurator is requested.
        factory<SdkConfigurator> {
            SdkConfigurator(
                networkConfigManager = get<NetworkConfigManager>()
            )
        }

        // These factories are mostly consumed by the singleton `SsoActions`, so in practice each
        // gets instantiated once, when `SsoActions` is first resolved, and lives as long as it
        // does.
        factory<AuthApiClient> { AuthApiClient() }
        factory<AuthTokenStorage> { AuthTokenStorage() }
        factory<AuthSessionManager> { AuthSessionManager() }
        factory<LoginUriBuilder> { LoginUriBuilder() }
        factory<AuthParamsFactory> { AuthParamsFactory() }

        factory<AuthConfigProvider> { AuthConfigProvider() }
        factory<SdkUserSettings> { SdkUserSettings() }
        factory<SidSessionRepository> { SidSessionRepository() }
        factory<SidLogoutFlow> { SidLogoutFlow() }
        factory<SidRegistrationFlow> { SidRegistrationFlow() }
        factory<SidLoginFlow> { SidLoginFlow() }

        factory<AuthResultExtractor> { AuthResultExtractor() }
        factory<SeamlessSchemeExtractor> { SeamlessSchemeExtractor() }

        factory<SidHeadersConfigurator> { SidHeadersConfigurator() }
        factory<SidTokenRefresher> { SidTokenRefresher() }
        // The four sources besides `SidSessionStore` must be bound in the graph by the time
        // `DataSources` is first requested; being a `single`, it is built once and shared with
        // `SidAuthController`.
        single {
            DataSources(
                userDataSource = get<UserRepository>(),
                errorDataSource = get<PharmacyPreferences>(),
                remoteConfigDataSource = get<RemoteConfig>(),
                preferencesClient = get<PreferencesClient>(),
                sidSettings = get<SidSessionStore>(),
            )
        }

        // Each `do*` parameter is bound by name to one helper type, and the pairing is not by
        // matching names (for example `doLoginToCustomTabs` gets `AuthTokenStorage`); when
        // swapping a binding, keep the type each parameter expects.
        single<SsoActions> {
            SsoActions(
                doInit = get<SdkInitializer>(),
                doTune = get<SdkConfigurator>(),
                doLogin = get<AuthApiClient>(),
                doLoginToCustomTabs = get<AuthTokenStorage>(),
                doLogout = get<AuthSessionManager>(),
                doUriForLogin = get<LoginUriBuilder>(),
                doCreatePartnerSession = get<AuthParamsFactory>(),
                doCheckAppToken = get<AuthConfigProvider>(),
                doUpdateAppToken = get<SidSessionRepository>(),
                doTransitionFrom = get<SidLogoutFlow>(),
                doTuneElkUi = get<SidRegistrationFlow>(),
                doSubscribeForEvents = get<SidLoginFlow>(),
                doSetUserId = get<SdkUserSettings>(),
                doGetAuthResult = get<AuthResultExtractor>(),
                doGetSsoUriScheme = get<SeamlessSchemeExtractor>(),
                doSetElkHeaders = get<SidHeadersConfigurator>(),
                doUpdateElkWidget = get<SidTokenRefresher>()
            )
        }

        // Сбер ID SDK инициализируется при первом создании API
        single<SidAuthApi> {
            // Runs inside the `single` block, so it executes once per graph lifetime and needs
            // `Application` in the graph; it comes before the controller constructor so the SDK is
            // already initialized when the controller is created.
            SID.Initializer.initialize(get<Application>())
            // Settings are fixed literals rather than injected, so changing the partner name or UI
            // theme means editing this block.
            SidAuthController(
                actions = get<SsoActions>(),
                dataSource = get<DataSources>(),
                settings = SidSettingEntity(
                    partnerName = "YOUR_SID_CLIENT_ID",
                    ui = SidUiTuneEntity(
                        colorMode = UIColorMode.LIGHT,
                        preferences = SIDPreferences(
                            themeColor = SIDColor(0xF2F5FE, 0xA692FF),
                            dimensions = SIDDimensions(0),
                            elkErrorType = SIDErrorTypes.TYPE_2
                        )
                    )
                ),
                logger = get<Logger>(),
                analytics = get<AnalyticsManager>(),
                sidScope = get<CoroutineScope>()
            )
        }

        // This and the following four bindings wrap the same singleton `SidAuthApi`, so resolving
        // any of them for the first time triggers SDK initialization and controller creation.
        single<SidAuthActions> {
            SidInitDelegate(api = get<SidAuthApi>())
        }

        single<SidProfileActions> {
            SidLoginDelegate(api = get<SidAuthApi>())
        }

        single<SidPaymentActions> {
            SidLogoutDelegate(api = get<SidAuthApi>())
        }

        // `SidCallbacksDelegate` is the import alias for `sid.auth.SidSessionStore`, renamed to
        // avoid clashing with `app.session.SidSessionStore` bound above; unlike the other
        // delegates it also takes the `Logger`.
        single<SidAuthCallbacks> {
            SidCallbacksDelegate(
                api = get<SidAuthApi>(),
                logger = get<Logger>()
            )
        }

        // Settings actions are served by `SidIntentDelegate`; interface-to-delegate pairings in
        // this module do not follow name similarity, so check the interface type when changing
        // them.
        single<SidSettingsActions> {
            SidIntentDelegate(api = get<SidAuthApi>())
        }
    }
}
