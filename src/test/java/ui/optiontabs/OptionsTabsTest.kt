/*
 * Renders OptionsTabs alone in a bare activity with three tabs, the middle one disabled and given
 * a tooltip, and records every index passed to onSelect. Clicking an enabled tab and then the
 * disabled one shows which clicks reach the callback and when the tooltip appears.
 */
package ui.optiontabs

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.product.model.OptionTabModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OptionsTabsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Closed after each test: a live activity (a focused field\'s blinking cursor) keeps later compose tests from idling
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun closeActivity() = scenario.close()

    @Test
    fun anEnabledTabIsSelectedByIndexAndADisabledOneShowsItsTooltipInstead() {
        // Collects indexes in click order, so a duplicate or extra call would show in the final
        // assert.
        val selected = mutableListOf<Int>()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric launches only activities its package manager knows, so ComponentActivity is
        // declared here first.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent {
                OptionsTabs(
                    options = listOf(
                        OptionTabModel("Courier", "", selected = true),
                        OptionTabModel("Pickup", "from 2 days", tooltip = "Not for this address", enabled = false),
                        OptionTabModel("Express", ""),
                    ),
                    onSelect = { index -> selected += index },
                )
            }
        }
        compose.onNodeWithText("Express").performClick()
        // The tooltip stays hidden while no disabled tab has been clicked.
        compose.onNodeWithText("Not for this address").assertDoesNotExist()
        compose.onNodeWithText("Pickup").performClick()
        compose.onNodeWithText("Not for this address").assertExists()
        // Only Express's index 2 is recorded: the disabled Pickup click shows its tooltip without
        // calling onSelect, and Courier's starting selection is not reported.
        assertEquals(listOf(2), selected)
    }
}
