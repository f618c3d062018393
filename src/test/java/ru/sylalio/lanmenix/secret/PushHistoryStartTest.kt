/*
 * Drives the secret menu's local notifications end to end in the real app. A dev-menu key sequence
 * raises the PIN prompt, and the menu is pushed directly onto the container's router. A test push
 * is then scheduled, and the push-history screen lists it as scheduled. The test fires the
 * scheduled alarm through Robolectric's AlarmManager shadow, then checks the posted notification's
 * title and tap target through the NotificationManager shadow. Finally it reopens the history and
 * finds the push listed as sent. Each router pop returns to the menu before the next entry is
 * opened.
 */
package ru.sylalio.lanmenix.secret

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import app.navigation.router.RouterState
import destinations.SuggestionSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBar
import ru.sylalio.lanmenix.secret.ui.notifications.TestNotificationReceiver
import stubserver.*

/**
 * The secret menu's push history from the app's start: behind the PIN as in SecretMenuStartTest, a test push scheduled
 * on the local-notifications entry is listed as scheduled on the push-history entry; when its alarm goes off,
 * TestNotificationReceiver posts it (its tap opens the legacy main activity) and the history lists it as sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PushHistoryStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun scheduledTestPushIsListedInThePushHistory() {
        // The server that startApp returns is not kept, as nothing in this test reads it.
        startApp(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitForIdle()
            val (plus, minus) = DevMenuKey.VOLUME_PLUS to DevMenuKey.VOLUME_MINUS
            // Sends the ten keys to the dev-menu listener, one at a time, in this exact order.
            listOf(plus, plus, minus, minus, plus, plus, minus, plus, minus, minus).forEach(GlobalContext.get().get<DevMenuListener>()::onKey)
            compose.waitFor("Введите Pin:")
            // The container registers its router; the PIN, once valid, pushes the menu onto it.
            val router = GlobalContext.get().get<RouterState>(named<router.Router>()).state
            // The menu is pushed straight onto the container's router instead of typing the PIN.
            router.push(SuggestionSource.defaultScreen())
            compose.waitFor(text(R.string.local_notifications_title))
            compose.onNodeWithText(text(R.string.local_notifications_title)).performScrollTo().performClick()
            compose.waitFor("Schedule a test push")
            compose.onNodeWithText("Schedule a test push").performClick()
            compose.waitFor("OK")
            // OK is scrolled into view and tapped; the wait below holds until no node with that
            // text is left.
            compose.onNodeWithText("OK").performScrollTo().performClick()
            compose.waitIdle { compose.onAllNodes(hasText("OK")).fetchSemanticsNodes().isEmpty() }
            // pop runs on the UI thread once the UI is idle, going back to the menu.
            compose.runOnIdle { router.pop() }
            compose.waitFor(text(R.string.local_push_history_title))
            compose.onNodeWithText(text(R.string.local_push_history_title)).performScrollTo().performClick()
            // The history entry joins the push's title with its status in parentheses.
            compose.waitFor("Test push (Запланирован)")

            // The alarm goes off: its broadcast reaches TestNotificationReceiver, which posts the push.
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Reads the alarms that Robolectric recorded as scheduled with the AlarmManager.
            val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            // Picks the one alarm whose PendingIntent targets TestNotificationReceiver; single
            // fails if none or several match. send then fires its broadcast.
            alarms.single { it.operation?.let(::shadowOf)?.savedIntent?.component?.className == TestNotificationReceiver::class.java.name }
                .operation!!.send()
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            // Waits until the receiver has posted a notification; single below then requires
            // exactly one.
            compose.waitIdle { notifications.allNotifications.isNotEmpty() }
            val shown = notifications.allNotifications.single()
            // The title is read from the notification's extras under the standard "android.title"
            // key.
            assertEquals("Test push", shown.extras.getCharSequence("android.title").toString())
            // The notification's tap intent must target MainActivityWithBottomBar.
            assertEquals(MainActivityWithBottomBar::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
            // Back to the menu; the history is reopened so that its list shows the status after
            // the send.
            compose.runOnIdle { router.pop() }
            compose.onNodeWithText(text(R.string.local_push_history_title)).performScrollTo().performClick()
            // The same push now carries the sent status.
            compose.waitFor("Test push (Отправлен)")
        }
    }
}
