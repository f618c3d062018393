package analytics4

import analytics.events4.AnalyticsEvent
import analytics2.EventLogging
import analytics3.ParamPair
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.city.CityAnalyticsTracker
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import org.junit.After
import app.analytics.events.ExtensionAnalytics
import loginfo.ActivityStatus
import logging.Logger
import org.junit.Assert.assertEquals
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.analytics.initializer.AnalyticsStartupModule
import session.OfferRepoRecord
import session.SessionSettings
import session.SessionSettingsProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerTest {

    private class Event(override val name: String) : AnalyticsEvent, EventLogging {
        override val params: Map<String, Any?> = mapOf("screen" to "cart")
    }

    private class PlainEvent(override val name: String) : AnalyticsEvent {
        override val params: Map<String, Any?> = emptyMap()
    }

    private val sink get() = AppsFlyerLib.getInstance().events

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        sink.clear()
        startKoin {
            androidContext(app)
            modules(
                module {
                    single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {} }
                    single<SessionSettingsProvider> {
                        object : SessionSettingsProvider {
                            override val stateFlow = MutableStateFlow(SessionSettings())
                            override val state get() = stateFlow.value
                            override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
                        }
                    }
                    single<PreferencesClient> {
                        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
                        PreferencesClientImpl(prefs, prefs, prefs, Json)
                    }
                    single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false; override val userToken = "token" } }
                    single { ExtensionAnalytics.create(app) }
                    single<Logger> {
                        object : Logger {
                            override fun logError(logErrorType: LogErrorType) {}
                            override fun logInfo(logInfo: ActivityStatus) {}
                            override fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) {}
                        }
                    }
                },
                AnalyticsStartupModule().module.value,
            )
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun categoryEventReachesTheTrackerWithTheAuthorizedFlag() {
        KoinPlatform.getKoin().get<AnalyticsService>().trackCategoryEvent("open_cart", arrayOf(ParamPair("source", "main")))
        assertEquals(listOf("open_cart" to mapOf("source" to "main", "is_authorized" to 1)), sink.toList())
    }

    @Test
    fun eventGoesOnlyToTrackersThatHandleIt() {
        val manager = KoinPlatform.getKoin().get<AnalyticsManager>()
        manager.trackEvent(PlainEvent("skipped"))
        manager.trackEvent(Event("shown"))
        assertEquals(listOf("shown" to mapOf("screen" to "cart", "is_authorized" to 1)), sink.toList())
    }

    @Test
    fun citySelectionLogsTheChosenNameFromTheListAndTheQueryFromSearch() {
        val tracker = CityAnalyticsTracker(KoinPlatform.getKoin().get())
        tracker.trackCitySelection("Kazan", isBlock = true, searchQuery = " ")
        tracker.trackCitySelection("Kazan", isBlock = false, searchQuery = "Kaz")
        assertEquals(
            listOf(
                "profile" to mapOf("city_block_choose_list_success" to "Kazan", "is_authorized" to 1),
                "profile" to mapOf("city_first_choose_suggest_success" to "Kaz", "is_authorized" to 1),
            ),
            sink.toList(),
        )
    }
}
