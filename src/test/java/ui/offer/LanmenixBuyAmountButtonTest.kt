/*
 * Renders LanmenixBuyAmountButton with a given amount, max and step, in a fresh activity per test.
 * Every onAmountChanged call is recorded as (amount, increased, type), and onLimitReached calls
 * are counted. Nodes are found by test tags that carry a fixed resource-style prefix. Typed
 * amounts are committed with the IME action; the clock then moves 1.5 s and the test waits for
 * idle before the results are read.
 */
package ui.offer

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.common.model.ButtonType

@RunWith(RobolectricTestRunner::class)
class LanmenixBuyAmountButtonTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // Closed after each test: a live activity (a focused field\'s blinking cursor) keeps later compose tests from idling
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun closeActivity() = scenario.close()

    /**
     * JUnit creates a new test instance per test method, so the records start empty in each test.
     */
    private val changes = mutableListOf<Triple<Int, Boolean, ButtonType>>()
    private var limits = 0

    /**
     * Launches a fresh activity showing one button; each test calls it once, which also sets the
     * scenario that closeActivity needs.
     */
    private fun show(amount: Int, max: Int, step: Int) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent {
                LanmenixBuyAmountButton(
                    amount = amount, suffix = "pcs", max = max, step = step,
                    onAmountChanged = { a, increased, type -> changes += Triple(a, increased, type) },
                    onLimitReached = { limits++ },
                )
            }
        }
    }

    /**
     * Finds a node by its tag, formed as the fixed prefix plus the view id.
     */
    private fun node(id: String) = compose.onNodeWithTag("com.example.app:id/$id")

    @Test
    fun plusStepsUpAndReportsTheLimitInsteadOfPassingMax() {
        // The first plus takes 7 to 9 and is reported. The second would reach 11, past the max of
        // 10. It reports nothing, counts one limit and leaves 9, not 10.
        show(amount = 7, max = 10, step = 2)
        node("plus_iv").performClick()
        node("plus_iv").performClick()
        assertEquals(listOf(Triple(9, true, ButtonType.PLUS)), changes)
        assertEquals(1, limits)
        node("amount_et").assertTextEquals("9 pcs")
    }

    @Test
    fun minusNeverGoesBelowZero() {
        // 1 minus the step of 2 would be -1; the amount stops at 0 and is reported as a decrease.
        show(amount = 1, max = 10, step = 2)
        node("minus_iv").performClick()
        assertEquals(listOf(Triple(0, false, ButtonType.MINUS)), changes)
    }

    @Test
    fun typedAmountOverMaxOrOffStepIsCorrectedDownToAStep() {
        // With a step of 3 and a max of 10, "12" is over the max and comes down to 9, the largest
        // multiple of 3 not above 10. It counts as an increase, from 3.
        show(amount = 3, max = 10, step = 3)
        node("amount_et").performTextReplacement("12")
        node("amount_et").performImeAction()
        // Moves the clock 1.5 s so any delayed handling of the committed text has run before the
        // reports are read.
        compose.mainClock.advanceTimeBy(1500)
        compose.waitForIdle()
        assertEquals(Triple(9, true, ButtonType.MANUAL), changes.last())
        node("amount_et").assertTextEquals("9 pcs")

        node("amount_et").performTextReplacement("4")
        node("amount_et").performImeAction()
        compose.mainClock.advanceTimeBy(1500)
        compose.waitForIdle()
        // "4" is off step and rounds down to 3; from 9 that is a decrease.
        assertEquals(Triple(3, false, ButtonType.MANUAL), changes.last())

        // A cleared field keeps the amount instead of emptying the line
        node("amount_et").performTextReplacement("")
        node("amount_et").performImeAction()
        compose.mainClock.advanceTimeBy(1500)
        compose.waitForIdle()
        // The last report, whether new or the earlier one, still carries 3.
        assertEquals(3, changes.last().first)
        node("amount_et").assertTextEquals("3 pcs")
    }
}
