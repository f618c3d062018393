/*
 * Checks that a visible Tooltip shows its text and calls its dismiss callback exactly once. The
 * Compose test clock is moved by hand, so the dismissal must fall between 1000 ms and 2500 ms
 * after the content is set.
 */
package designsystem.compose.tooltip

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooltipTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun visibleTooltipShowsItsTextAndDismissesItselfAfterTwoSeconds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        var dismissed = 0
        // With auto advance off, time moves only through advanceTimeBy. The dismissal timer
        // therefore cannot fire during the launch or the first assertion.
        rule.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                Tooltip(Color.Black, { Box(this) }, { TooltipText("Hint") }, { dismissed++ }, visible = true)
            }
        }
        // 1000 ms in, the text is shown and dismissed is still 0. A further 1500 ms brings the
        // total to 2500 ms, past the delay, so dismissed becomes 1.
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithText("Hint").assertExists()
        assertEquals(0, dismissed)
        rule.mainClock.advanceTimeBy(1500)
        assertEquals(1, dismissed)
        // The clock is handed back to auto advance before the activity is closed.
        rule.mainClock.autoAdvance = true
        scenario.close()
    }
}
