/*
 * Starts a global Koin with test bindings plus AnalyticsStartupModule's module, then drives
 * AnalyticsService, AnalyticsManager and trackers built on the resolved instances. The checks read
 * what reached AppsFlyerLib.getInstance().events, AppMetrica.reported, the Firebase user id and
 * properties, or a NeonClient's orders. Both event lists are cleared in setUp, and Koin is stopped
 * after each test. Every expected event carries "is_authorized" to 1 next to its own parameters,
 * and the routing differs by event type.
 */
package analytics4

import analytics.events4.AnalyticsEvent
import analytics2.EventLogging
import analytics3.ParamPair
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.city.CityAnalyticsTracker
import app.analytics.thanks.ThankYouPageTracker
import app.neon.dto.NeonOrderItem
import kotlinx.coroutines.runBlocking
import neon.NeonClient
import order.OrderItem
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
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

/**
 * Robolectric uses the plain Application class here, not the app's own application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsManagerTest {

    /**
     * Implements both AnalyticsEvent and EventLogging. eventGoesOnlyToTrackersThatHandleIt expects
     * this kind, unlike PlainEvent, to reach the AppsFlyer list with its "screen" parameter.
     */
    private class Event(override val name: String) : AnalyticsEvent, EventLogging {
        override val params: Map<String, Any?> = mapOf("screen" to "cart")
    }

    /**
     * Lacks EventLogging and is expected to reach no tracker.
     */
    private class PlainEvent(override val name: String) : AnalyticsEvent {
        override val params: Map<String, Any?> = emptyMap()
    }

    /**
     * Implements the AnalyticsEvent interface from app.analytics4, not the one from
     * analytics.events4. appEventGoesToAppMetricaOnly expects it in AppMetrica's list and not in
     * AppsFlyer's.
     */
    private class AppEvent(override val name: String) : app.analytics4.AnalyticsEvent {
        override val params: Map<String, Any?> = mapOf("block" to "informer")
    }

    /**
     * Declared as a getter, so every read goes through getInstance() again.
     */
    private val sink get() = AppsFlyerLib.getInstance().events

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The lists are reached through instance or static accessors that outlive a single test,
        // so they are emptied first to keep each test's assertions to its own events.
        sink.clear()
        AppMetrica.reported.clear()
        startKoin {
            androidContext(app)
            modules(
                module {
                    // The Unconfined scope runs launched coroutines on the calling thread until
                    // their first suspension, so the results are already recorded when the
                    // assertions right after each call run.
                    single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {} }
                    // The session is held in a MutableStateFlow. update applies the copy lambda
                    // with StateFlow.update, and sessionChangeSetsTheFirebaseUserProperties
                    // changes the session through it.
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
                    // Answers false for isSyncEnabled and "token" as the user token.
                    single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false; override val userToken = "token" } }
                    single { ExtensionAnalytics.create(app) }
                    // The Logger binding discards every error, info and message it is given.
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
        // The ParamPair array becomes a map of name to value, and "is_authorized" to 1 is added.
        KoinPlatform.getKoin().get<AnalyticsService>().trackCategoryEvent("open_cart", arrayOf(ParamPair("source", "main")))
        assertEquals(listOf("open_cart" to mapOf("source" to "main", "is_authorized" to 1)), sink.toList())
    }

    @Test
    fun eventGoesOnlyToTrackersThatHandleIt() {
        val manager = KoinPlatform.getKoin().get<AnalyticsManager>()
        // Sent first and expected to be absent from the result; only "shown" reaches the list.
        manager.trackEvent(PlainEvent("skipped"))
        manager.trackEvent(Event("shown"))
        assertEquals(listOf("shown" to mapOf("screen" to "cart", "is_authorized" to 1)), sink.toList())
    }

    @Test
    fun citySelectionLogsTheChosenNameFromTheListAndTheQueryFromSearch() {
        val tracker = CityAnalyticsTracker(KoinPlatform.getKoin().get())
        // With isBlock true, the chosen name "Kazan" is logged under
        // city_block_choose_list_success and the blank query is not used.
        tracker.trackCitySelection("Kazan", isBlock = true, searchQuery = " ")
        // With isBlock false, the query "Kaz" is logged under city_first_choose_suggest_success
        // instead of the name. Both calls log the event name "profile".
        tracker.trackCitySelection("Kazan", isBlock = false, searchQuery = "Kaz")
        assertEquals(
            listOf(
                "profile" to mapOf("city_block_choose_list_success" to "Kazan", "is_authorized" to 1),
                "profile" to mapOf("city_first_choose_suggest_success" to "Kaz", "is_authorized" to 1),
            ),
            sink.toList(),
        )
    }

    @Test
    fun appEventGoesToAppMetricaOnly() {
        KoinPlatform.getKoin().get<AnalyticsManager>().trackEvent(AppEvent("main_informer"))
        assertEquals(listOf("main_informer" to mapOf("block" to "informer", "is_authorized" to 1)), AppMetrica.reported.toList())
        // Checks that nothing reached AppsFlyer for the app event.
        assertEquals(emptyList<Any>(), sink.toList())
    }

    @Test
    fun sessionChangeSetsTheFirebaseUserProperties() {
        // Resolves the service before the session changes, so it exists when the update below is
        // made.
        KoinPlatform.getKoin().get<AnalyticsService>()
        KoinPlatform.getKoin().get<SessionSettingsProvider>().update { copy(userId = "u7", regionId = 77) }
        val firebase = FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())
        // The userId is passed through as is, and regionId 77 arrives as the string "77" under
        // "region_id".
        assertEquals("u7" to "77", firebase.userId to firebase.userProperties["region_id"])
    }

    @Test
    fun thankYouPageResultGoesToAppMetricaOnlyAndOrderLinesToNeon() = runBlocking {
        val neon = NeonClient()
        val tracker = ThankYouPageTracker(KoinPlatform.getKoin().get(), neon)
        tracker.trackPaymentResult(true)
        // The line is expected to arrive at Neon as NeonOrderItem(12, 0, 99.0, "460"), stored
        // under order key 5 together with the flag true.
        tracker.submitOrderItems(5, listOf(OrderItem("12", "2.5", 99.0, "460")), true)
        // The payment result is logged only to AppMetrica, as "Thank_You_Page_Shown" with
        // is_success true.
        assertEquals(listOf("Thank_You_Page_Shown" to mapOf("is_success" to true, "is_authorized" to 1)), AppMetrica.reported.toList())
        assertEquals(emptyList<Any>(), sink.toList())
        assertEquals(listOf(NeonOrderItem(12, 0, 99.0, "460")) to true, neon.orders[5])
    }
}
