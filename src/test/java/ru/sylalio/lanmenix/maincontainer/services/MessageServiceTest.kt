/*
 * Runs the Firebase and HMS push services inside Robolectric against a Koin graph of hand-made
 * dependencies and recording fakes, with StartupManager forced to LOADED first. Each push builds a
 * fresh service and passes it a RemoteMessage made from key-value pairs. Results come from three
 * recorders (push ids given to AppTokenRepository, ids sent through PushSdk and saved promo
 * codes), from events collected on EventScope, and from the notifications recorded by
 * Robolectric's NotificationManager shadow. Work that may finish off the test thread is awaited by
 * polling up to 100 times at 10 ms. After each test, resetStartup runs.
 */
package ru.sylalio.lanmenix.maincontainer.services

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.ExtensionAnalytics
import app.coroutine.ApiClientImpl
import app.flow3.EventBusResult
import app.flow3.EventScope
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.push.AppTokenRepository
import app.push.PushSdk
import com.google.firebase.messaging.RemoteMessage
import installment.datasource.PersonalPromoCodeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import logging.Logger
import loginfo.ActivityStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.analytics.initializer.AnalyticsStartupModule
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.LoadState
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import session.OfferRepoRecord
import session.SessionSettings
import session.SessionSettingsProvider

/** FCM and HMS pushes after start-up: a routed push becomes the "Medical" notification that opens the app; bus and check pushes show none; a personal promo code is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val received = mutableListOf<String>()
    /**
     * Thread-safe lists for the recorders that tests poll, since their fakes may be called from
     * another thread.
     */
    private val delivered = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val promoCodes = java.util.concurrent.CopyOnWriteArrayList<String>()
    /**
     * A getter, so every read returns the shadow's current notifications rather than a snapshot
     * taken at construction.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun start() {
        // Reflection writes LOADED into StartupManager's private state flow without running a real
        // start-up.
        @Suppress("UNCHECKED_CAST")
        (StartupManager::class.java.getDeclaredField("state").apply { isAccessible = true }.get(StartupManager) as MutableStateFlow<LoadState>).value = LoadState.LOADED
        startKoin {
            androidContext(app)
            modules(module {
                // An Unconfined scope runs each launched coroutine on the calling thread until its
                // first suspension.
                single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {} }
                single<SessionSettingsProvider> {
                    object : SessionSettingsProvider {
                        override val stateFlow = MutableStateFlow(SessionSettings())
                        override val state get() = stateFlow.value
                        override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
                    }
                }
                // One SharedPreferences instance is passed for all three preference parameters.
                single<PreferencesClient> { app.getSharedPreferences("t", Context.MODE_PRIVATE).let { PreferencesClientImpl(it, it, it, Json) } }
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false; override val userToken = "" } }
                single<Logger> {
                    object : Logger {
                        override fun logError(logErrorType: LogErrorType) {}
                        override fun logInfo(logInfo: ActivityStatus) {}
                        override fun logMessage(msg: String, args: Array<out Any?>, priority: Int, e: Throwable?) {}
                    }
                }
                single<Json> { Json }
                single { ExtensionAnalytics.create(app) }
                // Each fake records the argument the test later checks and returns null for every
                // call.
                single<PushSdk> { fake { m, args -> if (m.name == "sendTokenAsync") delivered += args[1] as String; null } }
                single<PersonalPromoCodeRepository> { fake { m, args -> if (m.name == "upsertPromoCode") promoCodes += args[0] as String; null } }
                single<AppTokenRepository> { fake { m, args -> if (m.name == "onPushReceived") received += args[0] as String; null } }
            }, AnalyticsStartupModule().module.value)
        }
    }

    @After
    fun stop() = resetStartup()

    /**
     * setupService creates the service and runs its onCreate before the message is handed over.
     */
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.setupService(MessageService.FirebaseService::class.java).onMessageReceived(RemoteMessage(mapOf(*data)))

    @Test
    fun routedPushShowsTheNotificationThatOpensTheApp() {
        // Expected outcome: one notification titled "Sale" on the "Medical" channel whose tap
        // opens LanmenixComposeSingleActivity with the route extra, and "k1" sent through PushSdk.
        push("title" to "Sale", "message" to "Ibuprofen -20%", "route" to "lanmenix://?action=cart", "uniqueKey" to "k1")

        val notification = notifications.single()
        assertEquals("Sale", notification.extras.getString("android.title"))
        assertEquals("Ibuprofen -20%", notification.extras.getString("android.text"))
        assertEquals("Medical", notification.channelId)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LanmenixComposeSingleActivity::class.java.name, opened.component?.className)
        assertEquals("lanmenix://?action=cart", opened.getStringExtra("FirebaseServiceParamRoute"))
        // Waits at most about one second (100 × 10 ms) for the send and stops early once it
        // arrives.
        repeat(100) { if (delivered.isEmpty()) Thread.sleep(10) }
        assertEquals(listOf("k1"), delivered)
    }

    @Test
    fun busAndCheckPushesShowNoNotification() {
        val events = mutableListOf<EventBusResult>()
        val collecting = EventScope.collectEvents(Dispatchers.Unconfined) { events += it }
        // Gives the collector time to start before the first push.
        Thread.sleep(50)
        // Four pushes: an order status change with id 42, a push check with message id m7, an
        // uninstall-tracking push and a route without a message; none of them may post a
        // notification.
        push("message" to "x", "route" to "lanmenix://?action=order_status_change&id=42")
        push("message" to "x", "route" to "lanmenix://?action=push_check&message_id=m7")
        push("message" to "x", "af-uninstall-tracking" to "true")
        push("route" to "lanmenix://?action=cart")
        repeat(100) { if (events.isEmpty()) Thread.sleep(10) }
        collecting.cancel()

        // Only the order status push emits an event, and only the push check reaches
        // AppTokenRepository.
        assertEquals(listOf<EventBusResult>(EventBusResult.OrderStatusChange(42)), events)
        assertEquals(listOf("m7"), received)
        assertEquals(0, notifications.size)
    }

    @Test
    fun personalPromoPushSavesItsCodeAndAppMetricaPushIsShown() {
        push("title" to "Promo", "message" to "Yours", "route" to "lanmenix://?action=personal_promo&code=SPRING")
        repeat(100) { if (promoCodes.isEmpty()) Thread.sleep(10) }
        assertEquals(listOf("SPRING"), promoCodes)
        assertEquals("Yours", notifications.single().extras.getString("android.text"))

        // single() holds only if this push's notification replaced the promo's instead of being
        // added beside it.
        push("yamp" to """{"d":{"e":"Metrica","g":"Hello","w":"lanmenix://?action=cart"}}""")
        assertEquals("Hello", notifications.single().extras.getString("android.text"))
    }

    @Test
    fun huaweiPushBodyIsShownLikeAFirebasePush() {
        val body = """{"title":"Sale","message":"Vitamins","data":{"route":"lanmenix://?action=cart"}}"""
        @Suppress("UNCHECKED_CAST") // HmsService is internal to the app module
        val hms = Class.forName("ru.sylalio.lanmenix.mainscreen.services.HmsService") as Class<com.huawei.hms.push.HmsMessageService>
        // The whole push arrives as one JSON string under the "pushbody" key.
        Robolectric.setupService(hms).onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("pushbody" to body)))

        assertEquals("Vitamins", notifications.single().extras.getString("android.text"))
    }
}
