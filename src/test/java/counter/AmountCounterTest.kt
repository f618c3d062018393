/*
 * Compose UI tests under Robolectric for the amount counter and the cart buy button. show hosts
 * each composable in a bare ComponentActivity. The sample screen must show its titles. A counter
 * set up at its limits keeps minus disabled and routes a plus tap to its at-max callback instead
 * of the plus callback. A cart button whose count is above its stock shows the limit, disables
 * plus, and reports the stock value after one minus tap.
 */
package counter

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import buybutton.CartBuyButton
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.designsystemsample.screen.AmountCounterScreen

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AmountCounterTest {
    @get:Rule val rule = createEmptyComposeRule()

    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After fun close() { scenario?.close() }

    /**
     * ComponentActivity is registered with the shadow package manager first, so that
     * ActivityScenario can launch it under the plain Application this class runs with.
     */
    private fun show(content: @Composable () -> Unit) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent(content = content) }
    }

    @Test
    fun sampleScreenShowsItsCounters() {
        show { AmountCounterScreen().Content() }
        rule.onNodeWithText("Amount Counter").assertExists()
        rule.onNodeWithText("Listing").assertExists()
    }

    @Test
    fun counterStopsAtItsLimits() {
        var plus = 0
        var atMax = 0
        show {
            // With this state, minus is disabled and a plus tap goes to the last callback, not the
            // fourth. So plus stays 0 and atMax becomes 1.
            AmountCounter(AmountCounterState(true, 1, 1, 1, 100.0, 0.0, false, false, false),
                {}, {}, { plus++ }, {}, {}, { atMax++ })
        }
        rule.onNodeWithText("−").assertIsNotEnabled()
        rule.onNodeWithText("+").performClick()
        assertEquals(0, plus)
        assertEquals(1, atMax)
    }

    @Test
    fun cartButtonAboveStockShowsErrorAndBlocksPlus() {
        var last = -1
        // The count 6 is one above maxCount 5. The callback keeps only its first argument, the new
        // count.
        show { CartBuyButton(6, 10.0, { v, _, _ -> last = v }, maxCount = 5) }
        rule.onNodeWithText("max 5").assertExists()
        rule.onNodeWithText("+").assertIsNotEnabled()
        // One minus tap from 6 gives 5, the value the callback must receive.
        rule.onNodeWithText("−").assertIsEnabled().performClick()
        assertEquals(5, last)
    }
}
