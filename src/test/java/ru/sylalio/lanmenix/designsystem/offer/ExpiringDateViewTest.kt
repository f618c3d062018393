/*
 * Checks how ExpiringDateView binds a State of two Availability options: only the option not
 * selected reaches the switch callback, and an unavailable second option hides the whole view.
 */
package ru.sylalio.lanmenix.designsystem.offer

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.offer.ExpiringDateView.Availability

@RunWith(RobolectricTestRunner::class)
class ExpiringDateViewTest {

    @Test
    fun onlyTheUnselectedOfferSwitchesAndAMissingShortOfferHidesTheView() {
        val view = ExpiringDateView(ApplicationProvider.getApplicationContext())
        var switches = 0
        view.bind(ExpiringDateView.State(Availability.Selected(1, 500.0, true), Availability.UnSelected(2, 350.0, true))) { switches++ }
        assertEquals(View.VISIBLE, view.visibility)
        view.findViewById<View>(R.id.expiringDateLongContainer)!!.performClick()
        // Both containers are clicked but switches ends at 1, so only one container's tap reaches
        // the callback.
        view.findViewById<View>(R.id.expiringDateShortContainer)!!.performClick()
        assertEquals(1, switches)

        // The second option now has price 0.0 and a false flag, and the test expects the whole
        // view to be GONE, not just that row.
        view.bind(ExpiringDateView.State(Availability.Selected(1, 500.0, true), Availability.UnSelected(2, 0.0, false))) {}
        assertEquals(View.GONE, view.visibility)
    }
}
