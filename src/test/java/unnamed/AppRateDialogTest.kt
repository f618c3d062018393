/*
 * Renders AppRateDialog in a bare activity with a router and a Koin graph made of the analytics
 * module plus fakes; only the launch count reported by the user repository varies. The tests check
 * whether the prompt shows, tap a star and the rate button, then inspect the router's bottom sheet
 * and the events recorded on AppsFlyerLib's instance. show() must run first in each test, because
 * it starts Koin and launches the activity.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.ExtensionAnalytics
import app.coroutine.ApiClientImpl
import app.navigation.router.RouterState
import app.pelsara.UserRepository
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.state2.MutableOrderedSet
import com.appsflyer.AppsFlyerLib
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import logging.Logger
import navigation.compose.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routing.LocalRouter
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.analytics.initializer.AnalyticsStartupModule
import ru.sylalio.lanmenix.apprate.FeedbackBottomSheetScreen
import ru.sylalio.lanmenix.core.navigation.compose.stack.SnapshotStateStack
import ru.sylalio.lanmenix.di.fake
import session.OfferRepoRecord
import session.SessionSettings
import session.SessionSettingsProvider

/** The app-rating prompt asks on an even launch past the first (30 days after the last prompt); a low rating opens the feedback sheet and the stars are tracked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRateDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private var scenario: ActivityScenario<ComponentActivity>? = null
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        scenario?.close()
        stopKoin()
    }

    /**
     * The back stack's only screen; it draws nothing, so the dialog is the only content.
     */
    private object Profile : Screen {
        @Composable
        override fun Content() = Unit
    }

    private fun show(sessions: Int): RouterState {
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        startKoin {
            androidContext(app)
            modules(AnalyticsStartupModule().module.value, module {
                single<UserRepository> {
                    // Only sessionCount varies: the app is unrated, never prompted and last
                    // prompted at time zero, so the launch count alone decides the prompt. Any
                    // other method answers null.
                    fake { m, _ ->
                        when (m.name) {
                            "isReviewDisabled" -> true
                            "isRated" -> false
                            "sessionCount" -> sessions
                            "ratePromptCount" -> 0
                            "lastPromptTime" -> 0L
                            else -> null
                        }
                    }
                }
                // Work launched in this scope runs at once on the calling thread until it first
                // suspends, so nothing the dialog starts is left queued.
                single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {} }
                single<SessionSettingsProvider> {
                    object : SessionSettingsProvider {
                        /**
                         * An in-memory settings holder: state reads the flow's value, and update
                         * applies its function through the flow's atomic update.
                         */
                        override val stateFlow = MutableStateFlow(SessionSettings())
                        override val state get() = stateFlow.value
                        override fun update(update: SessionSettings.() -> SessionSettings) = stateFlow.update(update)
                    }
                }
                // One SharedPreferences file serves all three preference stores.
                single<PreferencesClient> { app.getSharedPreferences("t", Context.MODE_PRIVATE).let { PreferencesClientImpl(it, it, it, Json) } }
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = false } }
                single { ExtensionAnalytics.create(app) }
                single<Logger> { fake() }
            })
        }
        // The router starts on Profile at index 0 with empty sheet stacks and sets, so any bottom
        // sheet seen later was opened by the dialog.
        val router = RouterState(
            SnapshotStateStack(listOf<Screen>(Profile), 0), "profile", null,
            MutableOrderedSet.from(emptySet()), SnapshotStateStack(emptyList(), 0), MutableOrderedSet.from(emptySet()),
        )
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // LocalRouter hands this router to the dialog, which lets the test see the dialog's
            // navigation.
            it.setContent { CompositionLocalProvider(LocalRouter provides router) { AppRateDialog(false, "profile") {} } }
        }
        compose.waitForIdle()
        return router
    }

    /** Waits for the rating to reach analytics, then checks the stars of the last rating tracked. */
    private fun assertStarsTracked(stars: String) {
        val events = AppsFlyerLib.getInstance().events
        // Polls up to 300 times with 10 ms pauses, about three seconds in all, until some event
        // carries these stars; every read holds the list's monitor.
        repeat(300) { if (synchronized(events) { events.none { it.second?.get("profile_stars") == stars } }) Thread.sleep(10) }
        // The last event that has any stars must carry these ones, so a late or wrong rating fails
        // here with both values shown.
        assertEquals(stars, synchronized(events) { events.last { it.second?.get("profile_stars") != null } }.second!!["profile_stars"])
    }

    @Test
    fun lowRatingOpensTheFeedbackSheetAndIsTracked() {
        val router = show(sessions = 2)
        compose.onNodeWithText(app.getString(R.string.rate_app_title)).assertExists()
        // The stars are taken to be the first clickable nodes, so index 1 is the second star and
        // index 4 the fifth.
        compose.onAllNodes(hasClickAction())[1].performClick() // the second star
        compose.onNodeWithText(app.getString(R.string.rate_app_button), substring = true).performClick()
        compose.waitForIdle()
        // single() fails on an empty or multi-item stack, so exactly one feedback sheet must be
        // open.
        assertTrue(router.bottomSheetState.items.single() is FeedbackBottomSheetScreen)
        assertStarsTracked("2")
    }

    @Test
    fun highRatingWithoutAStoreAppDoesNotCrash() {
        show(sessions = 2)
        shadowOf(app).checkActivities(true) // as on a device: a link that no app opens throws
        compose.onAllNodes(hasClickAction())[4].performClick() // the fifth star
        compose.onNodeWithText(app.getString(R.string.rate_app_button), substring = true).performClick()
        compose.waitForIdle()
        // The fifth star is still tracked after the store link fails.
        assertStarsTracked("5")
    }

    @Test
    fun noPromptOnAnOddLaunch() {
        // Three launches is odd, so no prompt appears.
        show(sessions = 3)
        compose.onNodeWithText(app.getString(R.string.rate_app_title)).assertDoesNotExist()
    }
}
