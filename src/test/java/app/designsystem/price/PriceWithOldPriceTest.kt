/*
 * Checks that the price block shows the old price only when it is above the current price, and
 * hides the current price when that price is zero. A mutable state pair feeds both prices into
 * content set on a bare ComponentActivity. Each reassignment of the pair recomposes the same tree,
 * and the tag lookups made once are checked again against it.
 */
package app.designsystem.price

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriceWithOldPriceTest {
    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<ComponentActivity>? = null

    /**
     * Closes the launched activity after each test; the null-safe call covers a test that failed
     * before the launch.
     */
    @After fun close() { scenario?.close() }

    @Test
    fun oldPriceShowsOnlyAboveThePrice() {
        val prices = mutableStateOf(100.0 to 150.0)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric only launches activities registered with its package manager, so
        // ComponentActivity is added before ActivityScenario starts it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { PriceWithOldPrice(prices.value.first, prices.value.second) }
        }
        val price = rule.onNodeWithTag("com.example.app:id/price_tv")
        val old = rule.onNodeWithTag("com.example.app:id/old_price_tv")
        price.assertExists(); old.assertExists()
        // Equal prices: 100 is not above 100, so the old price node must vanish.
        prices.value = 100.0 to 100.0
        old.assertDoesNotExist()
        // A zero price with an old price of 50 hides the price node but keeps the old price.
        prices.value = 0.0 to 50.0
        price.assertDoesNotExist(); old.assertExists()
    }
}
