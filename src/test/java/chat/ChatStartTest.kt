package chat

import android.content.Context
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import navigation.currentRouterContent
import routing.LocalRouter
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
import navigation.compose.Screen
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import router.ActivityRouterKey
import zenvaza.createStack
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.pelsara.UserRepository
import app.user.model.User
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.controllers.MessengerProvider
import edna.chatcenter.ui.visual.core.ChatCenterUI
import edna.chatcenter.ui.visual.fragments.ChatFragment
import navigators.ChatScreenFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.chat.LanmenixChatContainerScreen
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.ChatWebSocketServer

/** The chat as the main container's chat command opens it, on the chat core the app's start set up: its screen shows the history and sends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ChatStartTest {
    private val server = ChatWebSocketServer().start()
    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun tearDown() {
        host?.pause()?.stop()?.destroy()
        // Let Compose's global snapshot manager apply the last writes now: a dispatch still queued when the
        // test's main looper is reset would leave every later Compose test waiting for idle.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        resetStartup()
    }

    @Test
    fun chatOpenedAfterStartSendsAndLoadsMessages() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val koin = GlobalContext.get()
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        koin.get<UserRepository>().saveUser(User(userId = "42", phone = "+70000000000", userToken = "token"))

        val screen = koin.get<ChatScreenFactory>().create(context, isPharmacist = true) as LanmenixChatContainerScreen
        val messenger = MessengerProvider()
        // The chat server: the loopback stand-in in place of the host the app configures.
        koin.get<ChatCenterUI>().init("provider", ChatConfig(ChatTransportConfig(server.url)))
        val phrase = UserPhrase("Нужна консультация", null, System.currentTimeMillis(), null, null)
        messenger.sendMessage(phrase)
        val deadline = System.currentTimeMillis() + 5_000
        while (phrase.getSentState() != MessageStatus.SENT && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val sent = server.received.first()["data"].asJsonObject
        assertEquals("42", sent["clientId"].asString)
        assertEquals(MessageStatus.SENT, phrase.getSentState())

        // The chat screen the navigator built hosts the chat's fragment: it shows the history and sends what is typed.
        val router = RouterState(listOf<Screen>(screen).createStack(1), "root", null, MutableOrderedSet.from(emptySet()),
            emptyList<Screen>().createStack(), MutableOrderedSet.from(emptySet()))
        loadKoinModules(module { single(named<ActivityRouterKey>()) { router } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { host = it }.setup().get()
        activity.setContent { CompositionLocalProvider(LocalRouter provides router) { currentRouterContent(router) } }
        awaitMain { activity.supportFragmentManager.fragments.any { it is ChatFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single()
        val shown = { fragment.elements.map { (it as UserPhrase).text } }
        awaitMain { shown() == listOf("Нужна консультация") }
        fragment.binding!!.inputEditView.setText("Есть ли аналог?")
        fragment.binding!!.sendMessage.performClick()
        val sends = { server.received.filter { it["action"].asString == "sendMessage" } }
        awaitMain { sends().size == 2 }
        assertEquals("Есть ли аналог?", sends().last()["data"].asJsonObject["content"].asJsonObject["text"].asString)
        // What is typed is reported to the operator as typing (once, the interval is not over).
        awaitMain { server.received.any { it["action"].asString == "userTyping" } }
        assertEquals(listOf("Есть ли аналог?"), server.received.filter { it["action"].asString == "userTyping" }.map { it["data"].asJsonObject["text"].asString })
        assertEquals(listOf("Нужна консультация", "Есть ли аналог?"), shown())
        val row = { (fragment.binding!!.chatItemsRecycler.findViewHolderForAdapterPosition(1)?.itemView as? TextView)?.text?.toString() }
        awaitMain { row() == "Есть ли аналог? ✓" }
        assertEquals("Есть ли аналог? ✓", row())
        assertEquals("", fragment.binding!!.inputEditView.text.toString())

        // A message the server did not take is marked: a tap on it offers to send it again, and it goes out again.
        fragment.setMessageState((fragment.elements.last() as UserPhrase).id, null, MessageStatus.FAILED)
        awaitMain { row() == "Есть ли аналог? !" }
        fragment.binding!!.chatItemsRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val menu = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView as ListView
        menu.performItemClick(null, 0, 0)
        awaitMain { sends().size == 3 && row() == "Есть ли аналог? ✓" }
        assertEquals("Есть ли аналог?", sends().last()["data"].asJsonObject["content"].asJsonObject["text"].asString)

        // A transport error while the chat shows puts the chat's error view up.
        fragment.chatController.chatUpdateProcessor.postError(TransportException("Сервер недоступен"))
        awaitMain { !fragment.isErrorViewNotVisible() }
        assertFalse(fragment.isErrorViewNotVisible())

        // With the microphone allowed, a tap on the record button records a voice message; the next tap puts it in the quote panel to be sent.
        fragment.binding!!.recordButton.performClick()
        awaitMain { fragment.recorder != null }
        Thread.sleep(1_100)
        fragment.binding!!.recordButton.performClick()
        awaitMain { fragment.binding!!.quoteLayout.visibility == android.view.View.VISIBLE }
        assertTrue(fragment.fileDescription!!.fileUri!!.path!!.endsWith(".m4a"))
    }

    private fun awaitMain(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
