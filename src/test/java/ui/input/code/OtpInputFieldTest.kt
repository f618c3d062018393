/*
 * Checks OtpInputField's filtering of typed text and its completeness flag. The helper type
 * launches a fresh activity whose content keeps the code in remembered state. Every reported text
 * is recorded with its flag and written back as the field's value, so the field shows what it last
 * reported. Inputs are typed one after another; the reports are copied out before the activity
 * closes.
 */
package ui.input.code

import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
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
class OtpInputFieldTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Returns every (text, complete) pair the field reported, in order, for the given inputs typed
     * into one field.
     */
    private fun type(vararg inputs: String): List<Pair<String, Boolean>> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        val reports = mutableListOf<Pair<String, Boolean>>()
        val scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                var code by remember { mutableStateOf("") }
                // The field shows only otpText, so writing the reported text back is what keeps
                // the typed digits in it.
                OtpInputField(otpText = code) { text, complete -> reports += text to complete; code = text }
            }
        }
        // performTextInput adds each input at the cursor, after what the field already shows.
        inputs.forEach { rule.onNode(hasSetTextAction()).performTextInput(it) }
        // The reports are copied before close, so the returned list is fixed.
        val result = reports.toList()
        scenario.close() // the cursor blinks for ever: a live field would keep later tests from idling
        return result
    }

    @Test
    fun keepsDigitsOnlyAndReportsCompleteAtFour() =
        assertEquals(listOf("12" to false, "1234" to true), type("1a2", "-34"))

    @Test
    fun dropsInputLongerThanTheCode() = assertEquals(listOf("123" to false), type("123", "45"))
}
