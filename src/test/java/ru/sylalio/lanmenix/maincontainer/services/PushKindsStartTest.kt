/*
 * Starts the full application with stubbed server endpoints and feeds each push kind to the
 * services and the receiver that the manifest registers. After each delivery it waits until the
 * effect is visible. The Firebase case uses one service instance for a new token and five payloads
 * in a fixed order, and polls a per-kind check through the compose rule before sending the next
 * push. It then requires exactly one notification, the promo's. The Huawei case checks that an HMS
 * push is shown and that a silent-push broadcast ends up in AppMetrica's reported calls.
 */
package ru.sylalio.lanmenix.maincontainer.services

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.flow3.EventBusResult
import app.flow3.EventScope
import chat.ChatRepository
import com.google.firebase.messaging.RemoteMessage
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promo5.PromoRemoteSource
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.PushEndpoints
import java.util.concurrent.CopyOnWriteArrayList

/** Pushes after the app's start, delivered to the services and the receiver the manifest registers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PushKindsStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Reads each notification's text extra; a missing one becomes the string "null".
     */
    private fun shown() = notifications.map { it.extras.getCharSequence("android.text").toString() }

    @Test
    fun eachFirebasePushKindReachesWhatItServes() {
        // Records the push endpoint calls that the push-check payload is judged by.
        val pushes = PushEndpoints()
        startApp(pushes)
        val koin = GlobalContext.get()
        val events = CopyOnWriteArrayList<EventBusResult>()
        val collecting = EventScope.collectEvents(Dispatchers.Unconfined) { events += it }
        // buildService(...).create() runs onCreate once; the same instance then takes the token
        // and every payload.
        val service = Robolectric.buildService(MessageService.FirebaseService::class.java).create().get()
        // Set first so that the push check's expected DELETE call carries this token.
        service.onNewToken("fcm-token-1")
        // The payload of each kind, and what it must have reached once delivered (the promo last: every push but a chat's
        // builds its notification under one request code, so a later one would change the shown one's tap).
        val kinds = listOf<Pair<Map<String, String>, () -> Boolean>>(
            mapOf("message" to "x", "route" to "lanmenix://?action=push_check&message_id=m7") to { "DELETE m7 fcm-token-1" in pushes.calls },
            mapOf("origin" to "threads", "message" to "Hello") to
                { runBlocking { koin.get<ChatRepository>().observeUnreadMessagesCount().first() } == 1 },
            mapOf("message" to "x", "route" to "lanmenix://?action=messages_update") to { EventBusResult.MessagesUpdate in events },
            mapOf("message" to "x", "route" to "lanmenix://?action=order_status_change&id=42") to { EventBusResult.OrderStatusChange(42) in events },
            mapOf("title" to "Promo", "message" to "Yours", "route" to "lanmenix://?action=personal_promo&code=SPRING") to
                { shown() == listOf("Yours") && runBlocking { koin.get<PromoRemoteSource>().getPromoByCode("SPRING") } != null },
        )
        // Each payload goes out only after the previous one's check has passed, so effects are not
        // mixed up between kinds.
        for ((data, reached) in kinds) {
            service.onMessageReceived(RemoteMessage(data))
            compose.waitIdle { reached() }
        }
        // Stops collecting before the assertions; later events are not needed.
        collecting.cancel()
        // Only the promo push shows a notification; its tap opens the app with the push's route.
        val opened = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals(LanmenixComposeSingleActivity::class.java.name, opened.component?.className)
        assertEquals("lanmenix://?action=personal_promo&code=SPRING", opened.getStringExtra("FirebaseServiceParamRoute"))
    }

    @Test
    fun huaweiPushIsShownAndSilentPushIsReported() {
        // No stubbed endpoints here; the test checks only local display and reporting.
        startApp()
        @Suppress("UNCHECKED_CAST") // HmsService is internal to the app module
        val hms = Class.forName("ru.sylalio.lanmenix.mainscreen.services.HmsService") as Class<com.huawei.hms.push.HmsMessageService>
        val body = """{"title":"Sale","message":"Vitamins","data":{"route":"lanmenix://?action=cart"}}"""
        Robolectric.buildService(hms).create().get().onMessageReceived(com.huawei.hms.push.RemoteMessage(mapOf("pushbody" to body)))
        compose.waitIdle { shown() == listOf("Vitamins") }

        // setPackage makes the broadcast explicit to this app, so the receiver registered in the
        // manifest gets it.
        app.sendBroadcast(Intent("ru.sylalio.lanmenix.action.ymp.SILENT_PUSH_RECEIVE").setPackage(app.packageName).putExtra(".extra.payload", "p1"))
        compose.waitIdle {
            // Copying the list under its lock allows reading while reporting may still be
            // appending. A match is a pair whose second part is a map with
            // push_metrica_silent_broadcast set to "p1".
            synchronized(AppMetrica.reported) { AppMetrica.reported.toList() }
                .any { (it as? Pair<*, *>)?.second.let { a -> a is Map<*, *> && a["push_metrica_silent_broadcast"] == "p1" } }
        }
    }
}
