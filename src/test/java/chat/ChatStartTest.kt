package chat

import android.content.Context
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.user.model.User
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.messenger.Messenger
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.controllers.MessengerProvider
import edna.chatcenter.ui.visual.core.ChatCenterUI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigators.ChatScreenFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.chat.LanmenixChatContainerScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.ChatWebSocketServer

/** The chat as the main container's chat command opens it, on the chat core the app's start set up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ChatStartTest {
    private val server = ChatWebSocketServer().start()

    @After
    fun tearDown() {
        (LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport)?.closeWebSocket()
        listOf(WebsocketTransport::class, Messenger::class, ChatUser::class).forEach(LocatorContext.locator::removeService)
        server.close()
        resetStartup()
    }

    @Test
    fun chatOpenedAfterStartSendsAndLoadsMessages() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val koin = GlobalContext.get()
        val context = ApplicationProvider.getApplicationContext<Context>()
        koin.get<UserRepository>().saveUser(User(userId = "42", phone = "+70000000000", userToken = "token"))

        assertTrue(koin.get<ChatScreenFactory>().create(context, isPharmacist = true) is LanmenixChatContainerScreen)
        val messenger = MessengerProvider()
        // The chat server: the loopback stand-in in place of the host the app configures.
        koin.get<ChatCenterUI>().init("provider", ChatConfig(ChatTransportConfig(server.url)))
        val phrase = UserPhrase("Нужна консультация", null, System.currentTimeMillis(), null, null)
        messenger.sendMessage(phrase)
        val deadline = System.currentTimeMillis() + 5_000
        while (phrase.getSentState() != MessageStatus.SENT && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val sent = server.received.single()["data"].asJsonObject
        assertEquals("42", sent["clientId"].asString)
        assertEquals(MessageStatus.SENT, phrase.getSentState())
        val history = runBlocking { withTimeout(5_000) { messenger.downloadMessagesTillEnd().first() } }
        assertEquals("Нужна консультация", (history.single() as UserPhrase).text)
    }
}
