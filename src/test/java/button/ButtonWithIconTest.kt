/*
 * Renders ButtonWithIcon in a ComponentActivity and counts clicks on the node that shows its
 * label; clicks launches a fresh activity on each call and closes it before returning the count.
 */
package button

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ButtonWithIconTest {
    /**
     * Launches nothing itself; it finds nodes in the activity that ActivityScenario opens.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private fun clicks(enabled: Boolean, type: String): Int {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so ActivityScenario can
        // resolve and start it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        var clicks = 0
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                // The type string is both the label and the colour type; each click adds one.
                ButtonWithIcon(type, enabled = enabled, size = ButtonSize.fromName("xl"), colors = ButtonColors.fromType(type)) { clicks++ }
            }
        }
        rule.onNodeWithText(type).performClick()
        scenario.close()
        return clicks
    }

    @Test
    fun enabledButtonClicks() = assertEquals(1, clicks(true, "SECONDARY"))

    @Test
    fun disabledButtonIgnoresClicks() = assertEquals(0, clicks(false, "ghost"))
}
