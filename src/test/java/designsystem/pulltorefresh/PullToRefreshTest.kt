/*
 * Checks that PullToRefreshDebounced calls onRefresh on a first full-height swipe down. It then
 * ignores a second swipe that comes inside its debounce window. The refreshes counter records how
 * many times onRefresh was called.
 */
package designsystem.pulltorefresh

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PullToRefreshTest {
    @get:Rule val rule = createEmptyComposeRule()
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @After fun close() { scenario?.close() }

    @Test
    fun aPullRefreshesOnceUntilTheDebounceHasPassed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so that ActivityScenario can
        // launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        var refreshes = 0
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                // refreshing is false, so no refresh is in progress when the pulls start. The
                // debounce of 60_000 ms is far longer than the test runs, so the second pull lands
                // inside it.
                PullToRefreshDebounced(refreshing = false, debounceMillis = 60_000, onRefresh = { refreshes++ }) {
                    // The tagged scrollable box fills the screen. A swipe from its top to its
                    // bottom therefore pulls across the whole content while it is scrolled to the
                    // start.
                    Box(Modifier.fillMaxSize().testTag("list").verticalScroll(rememberScrollState())) { Text("Список") }
                }
            }
        }
        rule.onNodeWithTag("list").performTouchInput { swipeDown(startY = top, endY = bottom) }
        // waitForIdle lets the gesture's release and any recomposition finish before the count is
        // read.
        rule.waitForIdle()
        assertEquals(1, refreshes)
        rule.onNodeWithTag("list").performTouchInput { swipeDown(startY = top, endY = bottom) }
        rule.waitForIdle()
        // Still 1: the second pull came before the debounce had passed, so onRefresh was not
        // called again.
        assertEquals(1, refreshes)
    }
}
