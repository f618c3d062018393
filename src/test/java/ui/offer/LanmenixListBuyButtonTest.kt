/*
 * Checks LanmenixListBuyButton, from an Active state with amount 0, a minimum of 1 and a max and
 * available count of 2. Tapping "Add to cart" calls onAddToCart and opens the counter. One plus
 * reaches the max of 2 and is reported. A second plus at the max reports nothing and shows the
 * available count hint instead. Amount changes are recorded as (amount, type); the increased flag
 * is ignored.
 */
package ui.offer

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
class LanmenixListBuyButtonTest {
    /**
     * An empty rule: the activity comes from the scenario, and the rule only finds nodes in it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    // Closed after each test: a live activity (a focused field\'s blinking cursor) keeps later compose tests from idling
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun closeActivity() = scenario.close()

    @Test
    fun addingShowsTheCounterAndPlusAtTheMaxOpensTheAvailableCountHint() {
        var added = 0
        val changes = mutableListOf<Pair<Int, ButtonType>>()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent {
                LanmenixListBuyButton(
                    buttonState = AddToCartButtonState.Active(price = 100.0, oldPrice = 0.0, amount = 0, minBuyAmount = 1, maxAmount = 2, availableCount = 2),
                    onAddToCart = { added++ },
                    onAmountChanged = { amount, _, type -> changes += amount to type },
                )
            }
        }
        // The first add goes through onAddToCart and not onAmountChanged; the list below holds
        // only the plus.
        compose.onNodeWithText("Add to cart").performClick()
        assertEquals(1, added)
        val plus = compose.onNodeWithTag("com.example.app:id/plus_iv")
        plus.performClick()
        // One plus after adding shows "2 pcs", equal to maxAmount.
        compose.onNodeWithTag("com.example.app:id/amount_et").assertTextEquals("2 pcs")
        // The hint closes by itself after two seconds, so the clock is held while it is looked up
        compose.mainClock.autoAdvance = false
        plus.performClick()
        // 500 ms is less than the hint's two seconds, so the hint is still on screen when looked
        // up.
        compose.mainClock.advanceTimeBy(500)
        compose.onNodeWithText("Available count hint: 2").assertExists()
        // The plus at the max adds no change; the list holds only the first plus.
        assertEquals(listOf(2 to ButtonType.PLUS), changes)
    }
}
