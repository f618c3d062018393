/*
 * Launches a bare ComponentActivity under Robolectric, sets the aid-kit card as its compose
 * content and compares the unclipped bounds of two text nodes in the root. The activity is first
 * registered with the shadow package manager so that ActivityScenario can resolve and start it.
 * The label must begin at or below the bottom of the text placed on the picture.
 */
package firstaidkit

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user's own aid-kit card: the kit's label sits under the picture, clear of the texts drawn on it. */
@RunWith(RobolectricTestRunner::class)
class MyFirstAidKitItemTest {
    /**
     * An empty compose rule, because the content is set on the activity this test launches itself
     * and not by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Assigned inside the launch chain and closed after each test, so no activity outlives the
     * test that started it.
     */
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun closeActivity() = scenario.close()

    @Test
    fun theKitLabelIsBelowTheTextsOnThePicture() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            // isByExpert = true is what puts the "Ask an expert" text on the picture for the
            // layout check below.
            it.setContent { MyFirstAidKitItem(isByExpert = true, onMyAidClick = {}, onMyAidKiActionClick = {}) }
        }
        // useUnmergedTree finds each text on its own even where the card merges its children's
        // semantics into one node.
        val onPicture = compose.onNodeWithText("Ask an expert", useUnmergedTree = true).getUnclippedBoundsInRoot()
        val label = compose.onNodeWithText("My aid kit", useUnmergedTree = true).getUnclippedBoundsInRoot()
        // Equal edges pass; the message carries both coordinates so a failing run shows how far
        // the label overlaps.
        assertTrue("label top ${label.top} over picture text bottom ${onPicture.bottom}", label.top >= onPicture.bottom)
    }
}
