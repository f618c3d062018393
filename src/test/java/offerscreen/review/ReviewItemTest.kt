/*
 * Renders ReviewItem in a bare ComponentActivity under Robolectric and checks that a 600-character
 * review shows the expand control, found by its test tag.
 */
package offerscreen.review

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.Date
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A review on the product card: the author heads it, and a long review text collapses behind "read more". */
@RunWith(RobolectricTestRunner::class)
class ReviewItemTest {
    /**
     * An empty rule: the content is set on the activity the test launches, not by the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<ComponentActivity>

    @After
    fun closeActivity() = scenario.close()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongReviewTextCanBeExpanded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Registers ComponentActivity with the shadow package manager so that ActivityScenario can
        // resolve and launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        // "Helps quickly. " is 15 characters, and 40 repeats make 600.
        val review = ReviewViewState(
            reviewId = 1, ean = "4601", user = "Anna", rate = 5,
            text = "Helps quickly. ".repeat(40), likes = 0, reviewDateText = "10 September 2024", timestamp = Date(),
        )
        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            it.setContent { ReviewItem(review, onAbuseClick = {}) }
        }
        compose.onNodeWithTag("com.example.app:id/reviewItemExpand").assertExists()
    }
}
