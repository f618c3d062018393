/*
 * Checks RemoteConfigRepository's answers when no remote values come in: each key falls back to
 * its default, test toggles count only while test mode is on, and one key's enabled state also
 * depends on a second key. setUp starts Koin with a DefaultUnleash built from the application
 * context before building the repository, and tearDown stops Koin, so each test gets its own
 * container. The network client's reserve-config load always fails with IOException, and the
 * session provider keeps default SessionSettings in memory.
 */
package app.config

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.models.NetworkClient
import app.prefs.PrefsClient
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import io.calvevia.android.DefaultUnleash
import io.calvevia.android.UnleashConfig
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.SessionSettings
import session.SessionSettingsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigRepositoryTest {

    /**
     * Built anew in setUp before each test.
     */
    private lateinit var config: RemoteConfig

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // No toggle source is registered; the Unleash client only receives the session context.
        startKoin { modules(module { single { DefaultUnleash(context, UnleashConfig.newBuilder("test").build()) } }) }
        // Dispatchers.Unconfined starts any work the repository launches in this scope at once on
        // the calling thread instead of queueing it.
        config = RemoteConfigRepository(
            object : NetworkClient {
                // Every reserve-config request answers a failed Result wrapping IOException, so
                // the assertions below see what the repository serves without a reserve config.
                override suspend fun loadReserveConfig(params: ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams) =
                    Result.failure<ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi>(IOException())
            },
            PrefsClient(context),
            CoroutineScope(Dispatchers.Unconfined),
            object : SessionSettingsProvider {
                // The session lives only in this MutableStateFlow; update applies the lambda to
                // the current value through MutableStateFlow.update, and state reads the value
                // straight from the flow.
                override val stateFlow = MutableStateFlow(SessionSettings())
                override val state get() = stateFlow.value
                override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
            },
        )
    }

    @After
    fun tearDown() {
        // Koin keeps one global context, so a second startKoin in the next test's setUp would
        // throw if this one were left running.
        stopKoin()
    }

    @Test
    fun keysAnswerTheirDefaults() {
        assertFalse(config.isEnabled(RemoteConfigKey.RC_IS_NEON_ENABLED))
        assertEquals("", config.getString(RemoteConfigKey.RC_SEARCH_OPTIONS))
        assertEquals(500L, config.getLong(RemoteConfigKey.RC_SEARCH_OFFER_DEBOUNCE_TIME))
        // getAllConfigs holds one entry per RemoteConfigKey, so a key added to the enum must also
        // show up there.
        assertEquals(RemoteConfigKey.entries.size, config.getAllConfigs().size)
    }

    @Test
    fun testTogglesOverrideOnlyInTestMode() {
        val key = RemoteConfigKey.RC_IS_NEON_ENABLED
        config.setTestFeatureToggle(key.key, "true")
        // The stored toggle is ignored until test mode is switched on.
        assertFalse(config.isEnabled(key))
        config.setTestModeEnabled(true)
        assertTrue(config.isEnabled(key))
        config.removeTestFeatureToggle(key.key)
        // Removing the toggle brings back the default false even though test mode is still on.
        assertFalse(config.isEnabled(key))
    }

    @Test
    fun spasiboFlagsNeedTheSpasiboView() {
        config.setTestModeEnabled(true)
        config.setTestFeatureToggle(RemoteConfigKey.RC_SBER_BONUSES_ENABLED.key, "true")
        assertTrue(config.getBoolean(RemoteConfigKey.RC_SBER_BONUSES_ENABLED))
        // getBoolean reads the key's own value, but isEnabled for this key also needs the
        // view-visibility key, so with only one toggle set the two disagree.
        assertFalse(config.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED))
        config.setTestFeatureToggle(RemoteConfigKey.RC_IS_SB_SPASIBO_VIEW_VISIBLE.key, "true")
        assertTrue(config.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED))
    }
}
