/*
 * Checks PriceFormatter.format with a context, without one and with a screen reader running, and
 * checks the isNumeric string test, under Robolectric so the AccessibilityManager service is
 * shadowed.
 */
package app.ui

import android.view.accessibility.AccessibilityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceFormatterTest {

    @Test
    fun priceIsTruncatedAndSpeaksItsUnitUnderAccessibility() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // 99.9 becomes 99, so the fraction is cut rather than rounded, and a non-breaking space
        // joins the number to the ruble sign.
        assertEquals("99\u00A0\u20BD", PriceFormatter.format(context, 99.9))
        // With no context, the written unit abbreviation is used instead of the sign.
        assertEquals("99\u00A0р.", PriceFormatter.format(null, 99.9))
        val manager = context.getSystemService(AccessibilityManager::class.java)
        // With the manager and touch exploration both enabled, format returns the written unit
        // even when given a context.
        shadowOf(manager).setEnabled(true)
        shadowOf(manager).setTouchExplorationEnabled(true)
        assertEquals("5\u00A0р.", PriceFormatter.format(context, 5.0))
    }

    @Test
    fun numericTextTakesAnOptionalSignAndFraction() {
        assertTrue("-3".isNumeric() && ".5".isNumeric() && "12.25".isNumeric())
        // A trailing point, a comma separator and empty text all fail.
        assertFalse("".isNumeric() || "5.".isNumeric() || "1,5".isNumeric())
    }
}
