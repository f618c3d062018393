/*
 * Each test starts the app against stub endpoints and signs a user in during a first activity
 * launch. It then relaunches the single activity with a lanmenix VIEW intent whose action query
 * parameter names the screen. Finally it waits for text that only that screen shows. resetStartup
 * runs after each test to undo the start-up.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import ru.sylalio.lanmenix.di.waitFor
import stubserver.*

/**
 * The profile's notification links from the app's start, for a signed-in user: `messages` opens the user's
 * messages (the inbox), `notifications_subscriptions` the notification settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class NotificationLinksStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    /** Signs in from the profile tab, opens the app by the link and waits until [text] shows. */
    private fun openLinkUntil(action: String, text: (Context) -> String) {
        // Seeds one message under the key token-<phone>, so the signed-in user's inbox has a line
        // to wait for.
        val users = UserEndpoints().apply { messages["token-$PHONE"] = mutableListOf("Your order 1042 is ready") }
        startApp(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // This first launch only signs in and is closed by use before the link is launched, so the
        // link reaches a new activity instance with the user already signed in.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { compose.signIn(users, PHONE) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // An explicit component plus ACTION_VIEW data hands the link straight to this activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=$action"), context, LanmenixComposeSingleActivity::class.java)
        // text receives the context so the settings case can resolve a string resource.
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use { compose.waitFor(text(context)) }
    }

    @Test
    fun messagesLinkOpensTheUsersMessages() = openLinkUntil("messages") { "Your order 1042 is ready" }

    @Test
    fun subscriptionsLinkOpensTheNotificationSettings() =
        openLinkUntil("notifications_subscriptions") { it.getString(R.string.subscriptionScreenTitle) }

    private companion object {
        /**
         * The same number seeds the messages and signs in, so the seeded key matches the user's
         * token.
         */
        const val PHONE = "+7 (900) 000-00-05"
    }
}
