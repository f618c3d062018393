/*
 * Drives NotificationsSettingsViewModel through a toggle and a back press, and checks the
 * resulting state, the saved choice and the navigation effect. It uses a fake UserRepository that
 * answers by method name. analytics() builds a real AnalyticsManager from Robolectric shared
 * preferences, an unconfined scope and a session provider whose update does nothing. The main
 * looper is idled after construction and again after back, so work posted to it has run before
 * results are read.
 */
package app.notifications

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.coroutine.ApiClientImpl
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import app.user.model.NotificationItem
import app.user.model.User
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import notifications.subscription.NotificationSubscriptionAction
import notifications.subscription.NotificationSubscriptionEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBanner
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionBannerType
import ru.sylalio.lanmenix.core.data.model.notificationsubscriptions.NotificationSubscriptionInfo
import ru.sylalio.lanmenix.di.fake
import session.SessionSettings
import session.SessionSettingsProvider

@RunWith(RobolectricTestRunner::class)
class NotificationsSettingsViewModelTest {

    private fun analytics(): AnalyticsManager {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // One object serves as both ApiClientImpl and CoroutineScope by delegation; Unconfined
        // runs launched work inline.
        val scope = object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {}
        // The session state is a fixed default and update ignores every change.
        val session = object : SessionSettingsProvider {
            override val stateFlow = MutableStateFlow(SessionSettings())
            override val state get() = stateFlow.value
            override fun update(update: SessionSettings.() -> SessionSettings) {}
        }
        return AnalyticsManager(emptySet(), ExclusiveLauncher(scope), session, scope,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake { _, _ -> null })
    }

    @Test
    fun switchingPushOnShowsTheSubscribedBannerAndBackSavesTheChoice() {
        // Push has sort 2 and e-mail sort 1, so the expected order Email, Mobilepush shows the
        // list is ordered by sort, not by input order.
        val info = NotificationSubscriptionInfo(
            receivingWays = listOf(NotificationItem("Mobilepush", "Push", sort = 2), NotificationItem("Email", "E-mail", sort = 1)),
            topics = emptyList(),
            banners = listOf(
                NotificationSubscriptionBanner(NotificationSubscriptionBannerType.SUBSCRIBED, title = "On"),
                NotificationSubscriptionBanner(NotificationSubscriptionBannerType.UNSUBSCRIBED, title = "Off"),
            ),
        )
        // Holds the list passed to saveNotificationSettings, and stays null if it is never called.
        var saved: List<NotificationItem>? = null
        val users = fake<UserRepository> { m, args ->
            when (m.name.substringBefore('-')) { // Result-returning members carry a mangled JVM name
                "isAuthorized" -> true
                "getUser", "getUserInfo" -> User(email = "a@b.c")
                // A suspend call answering Result hands back the bare value (Result is an inline class).
                "getNotificationSettings" -> info
                "saveNotificationSettings" -> { @Suppress("UNCHECKED_CAST") run { saved = args[0] as List<NotificationItem> }; Unit }
                else -> null
            }
        }
        val model = NotificationsSettingsViewModel(users, analytics(), fake { _, _ -> null }, fake { _, _ -> null }, fake { _, _ -> null }, fake { _, _ -> null })
        // Runs the work the constructor posted to the main looper before state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Email", "Mobilepush"), model.state.value.receivingWays.map { it.code })
        // The banner reads Off before anything is toggled; turning Mobilepush on switches it to
        // the subscribed one.
        assertEquals("Off", model.state.value.bannerTitle)

        model.dispatch(NotificationSubscriptionAction.ToggleItem("Mobilepush"))
        assertEquals("On", model.state.value.bannerTitle)

        // Back leads to the save, and idling again lets it finish before saved is read.
        model.dispatch(NotificationSubscriptionAction.BackClick)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Email" to false, "Mobilepush" to true), saved!!.map { it.code to it.active })
        // The last replayed effect must be navigation back, read through peekContent.
        assertEquals(NotificationSubscriptionEffect.NavigateBack, model.eventsFlow.replayCache.last().peekContent())
    }
}
