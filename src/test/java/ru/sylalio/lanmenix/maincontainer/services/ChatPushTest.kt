package ru.sylalio.lanmenix.maincontainer.services

import android.app.NotificationManager
import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import chat.ChatRepository
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pushhandling.PushHandler
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.msadapter.push.PushMessage

/** A chat push goes to the chat (its SDK and the unread count), not to the app's notifications. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ChatPushTest {

    @After
    fun tearDown() = resetStartup()

    @Test
    fun threadsPushRaisesUnreadChatCount() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val handler: PushHandler = Robolectric.setupService(MessageService.FirebaseService::class.java)

        handler.onRemoteMessage(PushMessage.FirebaseMessage(RemoteMessage(mapOf("origin" to "threads", "message" to "Здравствуйте"))))

        val unread = runBlocking { GlobalContext.get().get<ChatRepository>().observeUnreadMessagesCount().first() }
        assertEquals(1, unread)
        val notifications = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
