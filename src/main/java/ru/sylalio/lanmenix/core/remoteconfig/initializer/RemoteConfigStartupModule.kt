/*
 * Registers, lazily through Koin, the remote-config stack: a PrefsClient, an Unleash client, three
 * ConfigSource singletons qualified as extensions, unleash and varioqub, and the RemoteConfig
 * repository. The Unleash client is built from the selected or default region and the session user
 * id. The unleash and varioqub sources start from ConfigValues.values as their defaults. Resolving
 * RemoteConfig first initializes the Varioqub SDK inside that singleton's factory, so the SDK
 * setup runs once, on the first request for RemoteConfig.
 */
package ru.sylalio.lanmenix.core.remoteconfig.initializer

import android.content.Context
import com.yandex.varioqub.appmetricaadapter.AppMetricaAdapter
import com.yandex.varioqub.config.Varioqub
import com.yandex.varioqub.config.VarioqubSettings
import app.config.RemoteConfig
import app.config.RemoteConfigRepository
import app.config.ConfigValues
import app.prefs.PrefsClient
import io.calvevia.android.DefaultUnleash
import org.koin.core.module.LazyModule
import org.koin.core.qualifier.named
import org.koin.dsl.lazyModule
import org.koin.mp.KoinPlatform
import app.support.LogSink
import regions.data.RegionStore
import session.state.SessionApi
import ru.sylalio.lanmenix.di.StartupModule
import config.source.ConfigSource
import config.source.RemoteConfigSource
import config.source.UnleashConfigSource
import config.source.VarioqubConfigSource
import app.unleash.UnleashInitializer

class RemoteConfigStartupModule : StartupModule {

    override val module: LazyModule = lazyModule {
        single { PrefsClient(get()) }

        single<DefaultUnleash> {
            val regionStore = get<RegionStore>()
            // When no region is selected, the default region id is used instead.
            val regionId = regionStore.getSelectedRegionId() ?: regionStore.getDefaultRegionId()
            // A null user id becomes an empty string before it is passed as userId.
            val actualRegionId = get<SessionApi>().getUserId().orEmpty()
            UnleashInitializer.createUnleash(
                regionId = regionId,
                userId = actualRegionId,
                app = KoinPlatform.getKoin().get<Context>()
            )
        }

        single<ConfigSource>(qualifier = named("extensions")) {
            RemoteConfigSource(
                remoteConfig = get(),
                prefsClient = get()
            )
        }

        single<ConfigSource>(qualifier = named("unleash")) {
            UnleashConfigSource(
                client = get<DefaultUnleash>(),
                prefsClient = get(),
                defaultMap = ConfigValues.values,
            )
        }

        single<ConfigSource>(qualifier = named("varioqub")) {
            VarioqubConfigSource(
                prefsClient = get(),
                appCoroutineScope = get(),
                defaultMap = ConfigValues.values,
            )
        }

        single<RemoteConfig> {
            initVarioqub(context = get())

            RemoteConfigRepository(
                networkClient = get(),
                prefsClient = get(),
                appCoroutineScope = get(),
                sessionSettingProvider = get(),
            )
        }
    }

    private companion object {
        /**
         * This is 10 minutes in milliseconds: 10 × 60 × 1000 = 600 000.
         */
        private const val VARIOQUB_FETCH_TIMEOUT_IN_MS = 10 * 60 * 1000L
    }

    private fun initVarioqub(context: Context) {
        // Debug builds get 1, others get the long interval of 10 minutes; the millisecond value
        // is converted to seconds for the throttle setting.
        val fetchIntervalInSeconds =
            if (LogSink.isDebug()) 1L else VARIOQUB_FETCH_TIMEOUT_IN_MS / 1000L
        val settings: VarioqubSettings = VarioqubSettings.Builder("appmetrica.2550202")
            .withThrottleInterval(fetchIntervalInSeconds)
            .withLogs()
            .build()
        val adapter = AppMetricaAdapter(context)
        Varioqub.init(settings, adapter, context)
        // This registers the same ConfigValues.values map that the unleash and varioqub sources
        // use as their defaults.
        Varioqub.setDefaults(ConfigValues.values)
    }
}
