/*
 * Checks in Robolectric whether LanmenixChip passes clicks to onClick for each state and enabled
 * flag. Before each test, ComponentActivity is registered in the shadow package manager so
 * ActivityScenario can launch it. clicksOn sets the chip as that activity's content, clicks it
 * through the Compose test rule and returns how many clicks reached the handler. An active chip
 * counts one; a disabled state, or an inactive chip with isEnabled false, counts none.
 */
package app.chip.ui

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.designsystem.chip.ChipState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanmenixChipTest {

    /**
     * An empty compose rule has no activity of its own; it finds content set on the activity that
     * ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun registerHost() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
    }

    /**
     * Returns how many of the single click below reached onClick: 1 or 0.
     */
    private fun clicksOn(state: ChipState, isEnabled: Boolean = true): Int {
        var clicks = 0
        // use closes the scenario, and with it the activity, after the click.
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent { LanmenixChip(text = "Chip", onClick = { clicks++ }, state = state, isEnabled = isEnabled) }
            }
            // Finds the chip by its text and clicks it once.
            compose.onNodeWithText("Chip").performClick()
        }
        return clicks
    }

    @Test
    fun activeChipReportsClicks() = assertEquals(1, clicksOn(ChipState.ACTIVE))

    @Test
    fun disabledStateIgnoresClicks() {
        assertEquals(0, clicksOn(ChipState.DISABLED))
    }

    @Test
    fun disabledFlagIgnoresClicksOnInactiveChip() {
        assertEquals(0, clicksOn(ChipState.INACTIVE, isEnabled = false))
    }
}
