/*
 * Renders TabsBar in a ComponentActivity with three blocks of 20 text items each. The selected
 * index is kept in the test's mutableIntStateOf, which the callback writes back, so the bar
 * recomposes with the tapped tab. The test checks two things after a tap on the third tab: the
 * stored index and that the third block's first item is on screen.
 */
package tabs

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
class TabsBarTest {
    /**
     * An empty rule: the activity comes from the scenario, and the rule only finds nodes in it.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<ComponentActivity>? = null

    /**
     * Closing the scenario ends its activity, so no live content is left for later tests.
     */
    @After fun close() { scenario?.close() }

    @Test
    fun tappedTabIsSelectedAndItsBlockScrolledTo() {
        val selected = mutableIntStateOf(0)
        val blocks = listOf("Товары", "Доставка", "Итого").map { name ->
            TabsBarModel.Block(name) { items(20) { i -> Text("$name $i") } }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registering the activity with Robolectric's package manager lets ActivityScenario
        // resolve and launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // The bar gets the current index and reports taps through the lambda. Writing the
            // index back is what moves the selection.
            it.setContent { TabsBar(TabsBarModel(selected.intValue, blocks)) { index -> selected.intValue = index } }
        }
        rule.onNodeWithText("Итого").performClick()
        rule.onNodeWithText("Итого 0").assertIsDisplayed()
        // Index 2 is the third block, "Итого".
        assertEquals(2, selected.intValue)
    }
}
