/*
 * Holds two compose tests for home product lists, each run in a bare ComponentActivity registered
 * with the shadow package manager and launched through ActivityScenario. The first starts a global
 * Koin with a fake logger, renders IsgProductListView with one active and one inactive offer, and
 * records the callbacks as CartActionPayload values. The second builds an AnalyticsManager over an
 * already-cancelled coroutine context. It renders DailyProductListView behind a state flag,
 * removes it, and checks that the activity's lifecycleScope has no child jobs left. Because
 * startKoin is global, tearDown must stop Koin after each test.
 */
package listing.horizontal.compose

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import androidx.lifecycle.lifecycleScope
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClientImpl
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.di.fake

/** A home list's cards hand their taps to the list's presenter as the presenter's own actions, by position. */
@RunWith(RobolectricTestRunner::class)
class HorizontalProductListViewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Nullable, so tearDown still works when a test fails before an activity is launched.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        // Stops the global Koin, so the next test's startKoin does not find one already started.
        stopKoin()
    }

    @Test
    fun cardTapsBecomePresenterActions() {
        // A logger whose every call returns null.
        startKoin { modules(module { single<Logger> { fake { _, _ -> null } } }) }
        val actions = mutableListOf<CartActionPayload>()
        val offers = listOf(
            HorizontalProductViewState(id = 1, ean = "e1", title = "Aspirin", isActive = true),
            HorizontalProductViewState(id = 2, ean = "e2", title = "Ibuprofen", isActive = false),
        )
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { IsgProductListView("Expiring", offers, 2, false, { action -> actions += action }, Modifier) }
        }
        // Tapping the inactive card at position 1 yields NotifyClicked(1); the payloads carry list
        // positions, not the offer ids 1 and 2.
        compose.onNodeWithText("Ibuprofen").performClick()
        // The only buy button belongs to the active Aspirin card at position 0, hence
        // OfferButtonClick(0).
        compose.onAllNodesWithTag("buy")[0].performClick()
        // The only notify button is on Ibuprofen at position 1, which gives the same payload as
        // tapping its card.
        compose.onAllNodesWithTag("notify")[0].performClick()
        compose.onNodeWithText("Expiring").performClick()
        assertEquals(
            listOf(
                CartActionPayload.NotifyClicked(1),
                CartActionPayload.OfferButtonClick(0),
                CartActionPayload.NotifyClicked(1),
                CartActionPayload.HeaderClick,
            ),
            // The visible-range report comes after a real-time delay, so only under load within the taps.
            actions.filterNot { it is CartActionPayload.ProductsShown },
        )
    }

    @Test
    fun dailyListLeavesNoWorkInTheActivityScopeOnceRemoved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) }
        // A coroutine context whose Job is already cancelled, so anything the analytics launches
        // on it starts cancelled and does no work.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        // No trackers and fakes elsewhere, so analytics calls made by the list have no effect
        // beyond the scopes they use.
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, prefs, InstallReferrerClient(app), fake())
        startKoin { modules(module { single<Logger> { fake { _, _ -> null } }; single { analytics } }) }
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // Toggles whether the daily list is in composition at all.
        val shown = mutableStateOf(true)
        val offers = listOf(HorizontalProductViewState(id = 1, ean = "e1", title = "Aspirin", isActive = true))
        lateinit var activity: ComponentActivity
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            activity = it
            it.setContent { if (shown.value) DailyProductListView("Daily", offers, false, {}, Modifier) }
        }
        // The card must be rendered before removal, or the empty scope at the end would prove
        // nothing.
        compose.onNodeWithText("Aspirin").assertExists()
        // runOnIdle flips the flag on the UI thread once composition is idle; waitForIdle then
        // lets the recomposition dispose of the list.
        compose.runOnIdle { shown.value = false }
        compose.waitForIdle()
        // Any coroutine the list started in the activity's lifecycleScope and that is still alive
        // would count here as a child job.
        assertEquals(0, activity.lifecycleScope.coroutineContext.job.children.count())
    }
}
