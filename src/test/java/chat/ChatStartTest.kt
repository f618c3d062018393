package chat

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI
import edna.chatcenter.ui.visual.fragments.ChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** The chat from the app's start: the signed-in profile's chat row opens it (the operator department); it asks for its history, sends, resends, reports typing, and a recorded voice message goes with its file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ChatStartTest {
    private val server = ChatWebSocketServer().start()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Let Compose's global snapshot manager apply the last writes now: a dispatch still queued when the
        // test's main looper is reset would leave every later Compose test waiting for idle.
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        resetStartup()
    }

    /** Taps the profile's chat row and waits for the chat's screen to resume. */
    private fun openChat(scenario: ActivityScenario<LanmenixComposeSingleActivity>): ChatFragment {
        compose.waitFor(text(R.string.pharmacist_chat_title))
        compose.onNodeWithText(text(R.string.pharmacist_chat_title)).performScrollTo().performClick()
        var chat: ChatFragment? = null
        compose.waitIdle { chat = scenario.resumed(); chat != null }
        return chat!!
    }

    @Test
    fun chatFromTheProfileSendsTextAndAVoiceFile() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, "+79000000042")
            // The chat server: the loopback stand-in in place of the host the app configures.
            GlobalContext.get().get<ChatCenterUI>().init("provider", ChatConfig(ChatTransportConfig(server.url, server.url, server.fileStoreUrl, null)))
            val fragment = openChat(scenario)
            val sends = { server.received.filter { it["action"].asString == "sendMessage" } }
            val shown = { fragment.elements.map { (it as UserPhrase).text } }
            fun send(message: String) {
                fragment.binding!!.inputEditView.setText(message)
                fragment.binding!!.sendMessage.performClick()
            }

            // Opened, the chat asks the server for its history.
            awaitMain { server.received.any { it["action"].asString == "getMessages" } }
            assertEquals("-00-42", server.received.first { it["action"].asString == "getMessages" }["data"].asJsonObject["clientId"].asString)

            // What is typed goes to the server as the signed-in user's (the id the stub server gave the phone as the form sent it); the operator is told the client types.
            send("Нужна консультация")
            awaitMain { sends().size == 1 }
            assertEquals("-00-42", sends()[0]["data"].asJsonObject["clientId"].asString)
            assertEquals("Нужна консультация", sends()[0]["data"].asJsonObject["content"].asJsonObject["text"].asString)
            awaitMain { server.received.any { it["action"].asString == "userTyping" } }
            assertEquals("Нужна консультация", server.received.first { it["action"].asString == "userTyping" }["data"].asJsonObject["text"].asString)
            assertEquals("", fragment.binding!!.inputEditView.text.toString())

            send("Есть ли аналог?")
            awaitMain { sends().size == 2 }
            assertEquals("Есть ли аналог?", sends().last()["data"].asJsonObject["content"].asJsonObject["text"].asString)
            assertEquals(listOf("Нужна консультация", "Есть ли аналог?"), shown())
            // Robolectric runs no layout pass for a view in Compose's AndroidView that asks for one: the list is laid out at its size here.
            fun list() = fragment.binding!!.chatItemsRecycler.apply {
                measure(android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
                layout(left, top, right, bottom)
            }
            val row = { (list().findViewHolderForAdapterPosition(1)?.itemView as? TextView)?.text?.toString() }
            awaitMain { row() == "Есть ли аналог? ✓" }
            assertEquals("Есть ли аналог? ✓", row())

            // A message the server did not take is marked: a tap on it offers to send it again, and it goes out again.
            // (The chat core may confirm the sent message once more after the first tick: the mark is set until it holds.)
            val failed = (fragment.elements.last() as UserPhrase).id
            awaitMain { row() == "Есть ли аналог? !" || false.also { fragment.setMessageState(failed, null, MessageStatus.FAILED) } }
            list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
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

            // Robolectric's MediaRecorder writes no sound: the file gets the bytes a device's microphone would have given.
            java.io.File(fragment.fileDescription!!.fileUri!!.path!!).writeBytes(ByteArray(64) { it.toByte() })
            // The send button sends the voice message: its file goes to the chat's file store, the message carries the store's path.
            fragment.binding!!.sendMessage.performClick()
            awaitMain { sends().size == 4 }
            val path = sends().last()["data"].asJsonObject["content"].asJsonObject["filePath"].asString
            assertTrue(path, path.startsWith("-00-42/") && path.endsWith(".m4a"))
            assertEquals(setOf(path), server.files.keys)
            assertEquals(android.view.View.GONE, fragment.binding!!.quoteLayout.visibility)
        }
    }

    /** Waits for [condition] while the main looper and Compose's frames (the chat list's layout) move on. */
    private fun awaitMain(condition: () -> Boolean) = compose.waitIdle(10_000, condition)
}
