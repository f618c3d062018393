/*
 * Runs MessengerImpl against a local WebSocket chat stub. The suppression lets the test use
 * internal members of the chat core. Before the messenger is built, the chat core's global locator
 * is filled with the context, a chat user, the websocket transport, the core config and the
 * parsers. A sent phrase must reach the server as a sendMessage frame from that client, and the
 * phrase must turn SENT. Loading history then returns the same phrase. tearDown undoes the locator
 * entries so later tests start without them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package edna.chatcenter.core.utils.messenger

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.config.transport.ChatNetworkConfig
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.serviceLocator.core.toService
import edna.chatcenter.core.transport.AuthHeadersProvider
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import edna.chatcenter.core.transport.MessageParser
import edna.chatcenter.core.transport.OutgoingMessageCreator
import edna.chatcenter.core.transport.websocketGate.WebsocketMessageParser
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.utils.DateHelper
import edna.chatcenter.core.utils.FileUtils
import edna.chatcenter.core.utils.internet.NetworkInteractor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.ChatWebSocketServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessengerImplTest {
    /**
     * One server per test instance, started as the instance is built.
     */
    private val server = ChatWebSocketServer().start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val transport = WebsocketTransport(server.url, "provider", false, WSConfig(sendTimeout = 5), null, context)
    /**
     * The locator is global to the process. This is why tearDown removes each added service by its
     * type.
     */
    private val locator = LocatorContext.locator
    /**
     * The client id "client-7" given here is the one asserted in the frame the server receives.
     */
    private val services = listOf(
        toService { context }, toService { ChatUser("client-7") }, toService { transport },
        toService { ChatConfigCore(ChatTransportConfig(server.url), ChatNetworkConfig()) },
        toService { OutgoingMessageCreator() }, toService { DateHelper() }, toService { WebsocketMessageParser(MessageParser()) },
    )
    private lateinit var messenger: MessengerImpl

    @After
    fun tearDown() {
        // Tear-down order: the messenger first, then the socket, then the server, and last the
        // locator entries.
        messenger.onViewDestroy()
        transport.closeWebSocket()
        server.close()
        services.forEach { locator.removeService(it.type!!) }
    }

    @Test
    fun sentMessageReachesServerAndComesBackAsHistory() {
        // ContextHolder and the locator services are set before MessengerImpl is constructed.
        ContextHolder.context = context
        services.forEach(locator::addService)
        messenger = MessengerImpl(
            NetworkInteractor(), ChatUpdateProcessor(), DatabaseHolder(context), HistoryLoader(), HistoryParser(),
            FileUtils(context), AuthHeadersProvider(),
        )
        val phrase = UserPhrase("Нужна консультация", null, System.currentTimeMillis(), null, null)

        messenger.sendMessage(phrase)
        // Sending is asynchronous. The loop polls every 20 ms for up to 5 s, and the assertion
        // below fails if the phrase never turned SENT.
        val deadline = System.currentTimeMillis() + 5_000
        while (phrase.getSentState() != MessageStatus.SENT && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // single() also checks that exactly one frame has reached the server so far.
        val sent = server.received.single()
        assertEquals("sendMessage", sent["action"].asString)
        assertEquals("client-7", sent["data"].asJsonObject["clientId"].asString)
        assertEquals(MessageStatus.SENT, phrase.getSentState())

        // Takes the first emission of the history download, bounded by 5 s.
        val history = runBlocking { withTimeout(5_000) { messenger.downloadMessagesTillEnd().first() } }
        val loaded = history.single() as UserPhrase
        // The loaded phrase keeps the id of the one sent.
        assertEquals(phrase.id, loaded.id)
        assertEquals("Нужна консультация", loaded.text)
        assertEquals("getMessages", server.received.last()["action"].asString)
        // The history's timestamp is never earlier than the local one the phrase was created with.
        assertTrue(loaded.timeStamp >= phrase.timeStamp)
    }
}
