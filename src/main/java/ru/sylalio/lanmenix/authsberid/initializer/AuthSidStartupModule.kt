package ru.sylalio.lanmenix.authsberid.initializer

import analytics4.AnalyticsManager
import android.app.Application
import appscope.ApplicationScope
import app.datasource.DataSources
import logging.Logger
import org.koin.dsl.lazyModule
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import session.SidSessionStore
import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDDimensions
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.init.SID
import sid.sdk.ui.models.root.UIColorMode
import sidactions.SidAuthActions
import sidactions.SidAuthCallbacks
import sidactions.SidPaymentActions
import sidactions.SidProfileActions
import sidactions.SidSettingsActions
import sid.auth.SidAuthApi
import sid.auth.SidAuthController
import sidapi.SidCallbacksDelegate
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
import sidconfig.SidSdkConfig
import sidconfig.SidSdkUiConfig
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
     * lazyModule defers creating this module's definitions until Koin loads lazy modules. The
     * single definitions are still built only on their first get.
     */
    override val module = lazyModule {
        // This is a single, so DataSources and anything else that resolves SidSessionStore share
        // one SharedState. Turning it into a factory would split the session state between them.
        single<SidSessionStore> { SharedState() }
        // The SDK helpers are factories, so each get creates a new instance. They hold no state
        // shared across callers unless a single keeps the instance.
        factory<SdkInitializer> { SdkInitializer() }
        factory<SdkConfigurator> {
            SdkConfigurator(
                networkConfigManager = get<NetworkConfigManager>()
            )
        }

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
        // A single, so every consumer reads the same shared SidSessionStore through one
        // DataSources.
        single {
            DataSources(
                userRepository = get<UserRepository>(),
                profile = get<PharmacyPreferences>(),
                remoteConfig = get<RemoteConfig>(),
                preferencesClient = get<PreferencesClient>(),
                sidSessionStore = get<SidSessionStore>(),
            )
        }

        // SsoActions is a single, so each factory it depends on is built only once, when it is
        // first resolved, and that same instance is kept for the rest of the process. Other
        // consumers of those factories get fresh instances of their own.
        single<SsoActions> {
            SsoActions(
                sdkInitializer = get<SdkInitializer>(),
                sdkConfigurator = get<SdkConfigurator>(),
                apiClient = get<AuthApiClient>(),
                tokenStorage = get<AuthTokenStorage>(),
                sessionManager = get<AuthSessionManager>(),
                loginUriBuilder = get<LoginUriBuilder>(),
                paramsFactory = get<AuthParamsFactory>(),
                configProvider = get<AuthConfigProvider>(),
                sessionRepository = get<SidSessionRepository>(),
                logoutFlow = get<SidLogoutFlow>(),
                registrationFlow = get<SidRegistrationFlow>(),
                loginFlow = get<SidLoginFlow>(),
                userSettings = get<SdkUserSettings>(),
                authResultExtractor = get<AuthResultExtractor>(),
                seamlessSchemeExtractor = get<SeamlessSchemeExtractor>(),
                headersConfigurator = get<SidHeadersConfigurator>(),
                tokenRefresher = get<SidTokenRefresher>()
            )
        }

        // Сбер ID SDK инициализируется при первом создании API
        single<SidAuthApi> {
            // This runs inside the single definition, so the SDK is initialized once, on the first
            // resolution of SidAuthApi and before the controller is built. Any code that uses the
            // SDK must resolve SidAuthApi first.
            SID.Initializer.initialize(get<Application>())
            SidAuthController(
                ssoActions = get<SsoActions>(),
                dataSources = get<DataSources>(),
                config = SidSdkConfig(
                    clientId = "YOUR_SID_CLIENT_ID",
                    sdkConfig = SidSdkUiConfig(
                        userInterfaceStyle = UIColorMode.LIGHT,
                        sidPreferences = SIDPreferences(
                            sidColor = SIDColor(0xF2F5FE, 0xA692FF),
                            dimensions = SIDDimensions(0),
                            errorType = SIDErrorTypes.TYPE_2
                        )
                    )
                ),
                logger = get<Logger>(),
                analyticsManager = get<AnalyticsManager>(),
                scope = get(ApplicationScope::class)
            )
        }

        // Each delegate below wraps the same SidAuthApi single. Resolving any of them triggers SDK
        // initialization if it has not happened yet.
        single<SidAuthActions> {
            SidInitDelegate(sidAuthApi = get<SidAuthApi>())
        }

        single<SidProfileActions> {
            SidLoginDelegate(sidAuthApi = get<SidAuthApi>())
        }

        single<SidPaymentActions> {
            SidLogoutDelegate(sidAuthApi = get<SidAuthApi>())
        }

        single<SidAuthCallbacks> {
            SidCallbacksDelegate(
                sidAuthApi = get<SidAuthApi>(),
                logger = get<Logger>()
            )
        }

        single<SidSettingsActions> {
            SidIntentDelegate(sidAuthApi = get<SidAuthApi>())
        }
    }
}
