/*
 * Checks FirstStepState.INSTANCE.resolve, which turns input text into a validity flag and an
 * optional message read from the context's resources.
 */
package app.ui.state

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.resources2.StringRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StepValidatorTest {

    @Test
    fun blankInputGetsTheStepMessageAndTextPasses() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Whitespace-only input counts as blank, so it fails and carries the first step's message.
        val blank = FirstStepState.INSTANCE.resolve("  ", context)
        assertFalse(blank.isValid)
        assertEquals(context.getString(StringRes.first_step_text), blank.text)
        val filled = FirstStepState.INSTANCE.resolve("12.05", context)
        assertTrue(filled.isValid)
        // A valid input carries no message text.
        assertNull(filled.text)
    }
}
