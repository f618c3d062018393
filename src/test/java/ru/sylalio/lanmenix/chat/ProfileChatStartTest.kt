package ru.sylalio.lanmenix.chat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import edna.chatcenter.ui.visual.fragments.ChatFragment
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** The chat with a pharmacist from the app's start: the signed-in profile's chat row opens the chat (its screen resumed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileChatStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun chatRowOpensTheChat() {
        val users = UserEndpoints()
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, "+79000000031")
            compose.waitFor(text(R.string.pharmacist_chat_title))
            compose.onNodeWithText(text(R.string.pharmacist_chat_title)).performScrollTo().performClick()
            var chat: ChatFragment? = null
            compose.waitIdle {
                scenario.onActivity { activity ->
                    chat = (activity as FragmentActivity).supportFragmentManager.all().filterIsInstance<ChatFragment>()
                        .firstOrNull { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
                }
                chat != null
            }
        }
    }
}
