/*
 * Checks that the tooltip informer's tooltip view turns VISIBLE for real text and turns GONE again
 * once the text is only whitespace.
 */
package ru.sylalio.lanmenix.designsystem.informer.tooltip

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R

@RunWith(RobolectricTestRunner::class)
class LanmenixTooltipInformerViewTest {

    @Test
    fun tooltipShowsOnlyForNonBlankText() {
        val view = LanmenixTooltipInformerView(ApplicationProvider.getApplicationContext())
        val tooltip = view.findViewById<View>(R.id.informerRadioBtn)!!
        view.setTooltipText("Доставим завтра")
        assertEquals(View.VISIBLE, tooltip.visibility)
        // Blank text after non-blank text proves the view is hidden again, not left visible from
        // the earlier call.
        view.setTooltipText(" ")
        assertEquals(View.GONE, tooltip.visibility)
    }
}
