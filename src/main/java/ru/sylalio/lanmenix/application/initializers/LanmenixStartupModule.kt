/*
 * Registers the app's startup dependencies in a Koin lazy module exposed through the StartupModule
 * contract. Most bindings are singletons, while EventBusSubscription and AppFeatures are factories
 * built anew on each resolution. The CoroutineScope binding resolves to the same ApiClientImpl
 * singleton, so both types share one scope. Context, logger and the feature inputs come from the
 * container, not from this module.
 */
package ru.sylalio.lanmenix.application.initializers

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.config3.AppInfoProvider
import app.coroutine.ApiClientImpl
import app.coroutine.ContextDelegate
import app.coroutine2.ApplicationCoroutineScope
import app.coroutine2.CoroutineErrorHandler
import app.flow3.EventBusSubscription
import app.flow3.ConnectionJobController
import app.format.ToastHelper
import app.prefs.PreferencesClient
import app.router.CommandRouter
import app.settings.AppSettings
import app.splash2.LanmenixActivityLauncher
import app.obmedor.JsonConfig
import kotlinx.serialization.json.Json
import features.AppFeatures
import app.launcher.ActivityLauncher
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.di.StartupModule
import kotlinx.coroutines.CoroutineScope
import session.OfferRepoRecord
import session.SessionSettingsProvider

class LanmenixStartupModule : StartupModule {

    override val module: LazyModule =
            lazyModule {

                single {
                    ToastHelper(
                        appContext = get(),
                    )
                }

                // A factory, so each injection gets its own ConnectionJobController and no
                // subscriber shares job state with another.
                factory<EventBusSubscription> {
                    ConnectionJobController()
                }

                single<ContextDelegate> {
                    CoroutineErrorHandler(
                        logger = get()
                    )
                }

                single<ApiClientImpl> {
                    ApplicationCoroutineScope(
                        defaultExceptionHandler = get()
                    )
                }

                // Returns the existing ApiClientImpl singleton rather than building a second
                // scope.
                single<CoroutineScope> {
                    get<ApiClientImpl>()
                }

                single<Json> {
                    JsonConfig.createJson()
                }

                // Dependencies are fetched once per AppFeatures, but each lambda reads its value
                // on every call, so later config or preference changes are seen; magazineId falls
                // back to 672 when the stored count is null.
                factory {
                    val remoteConfig = get<RemoteConfig>()
                    val offerRepoRecord = get<OfferRepoRecord>()
                    val preferencesClient = get<PreferencesClient>()
                    AppFeatures(
                        neon = { remoteConfig.getBooleanConfig(RemoteConfigKey.RC_IS_NEON_ENABLED) },
                        magazineId = { preferencesClient.getOptionalCount() ?: 672 },
                        helperId = { offerRepoRecord.helperId() },
                    )
                }

                single { CommandRouter() }
                single<SessionSettingsProvider> { AppInfoProvider() }
                single<ActivityLauncher> { LanmenixActivityLauncher() }
                single { AppSettings() }
            }
}
