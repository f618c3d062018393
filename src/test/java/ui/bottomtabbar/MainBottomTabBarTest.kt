/*
 * Renders MainBottomTabBar in a ComponentActivity with MAIN selected and 5 as the cart's count.
 * Each item the bar reports is recorded in tap order. Items are found by their content
 * descriptions, taken from the same string resources the app uses. Two taps are checked against
 * the recorded list, then the count is looked up after the clock moves on.
 */
package ui.bottomtabbar

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.resources2.StringRes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainBottomTabBarTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * The scenario is closed after the test, so its activity does not outlive it.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After fun close() { scenario?.close() }

    @Test
    fun tappedItemIsReportedAndCartShowsItsCount() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registering the activity lets ActivityScenario resolve and launch it under Robolectric.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // The callback appends here, so order and duplicates of reports are kept.
        val selected = mutableListOf<MainBottomTabBarItem>()
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The second argument is the count the cart item should show; the last is 0.dp.
            it.setContent { MainBottomTabBar(MainBottomTabBarItem.MAIN, 5, 0.dp) { item -> selected += item } }
        }
        rule.onNodeWithContentDescription(app.getString(StringRes.bottomBarCatalog)).performClick()
        rule.onNodeWithContentDescription(app.getString(StringRes.bottomBarFavourite)).performClick()
        // Only the two tapped items are reported, in tap order; the selected MAIN item is never
        // reported.
        assertEquals(listOf(MainBottomTabBarItem.CATALOG, MainBottomTabBarItem.FAVOURITE), selected)
        // The test clock moves a second, so anything the bar changes over time has run before "5"
        // is looked up.
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithText("5").assertExists()
    }
}
