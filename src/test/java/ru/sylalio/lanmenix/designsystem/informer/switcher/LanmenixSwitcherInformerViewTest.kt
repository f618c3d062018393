/*
 * Checks, under Robolectric, that the switcher informer view shows its title, hides a subtitle
 * that is only whitespace, sends each checked change to its listener, and passes its enabled state
 * down to the inner switch.
 */
package ru.sylalio.lanmenix.designsystem.informer.switcher

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R

@RunWith(RobolectricTestRunner::class)
class LanmenixSwitcherInformerViewTest {

    @Test
    fun blankSubtitleHidesAndTheSwitchReportsAndFollowsEnabled() {
        val view = LanmenixSwitcherInformerView(ApplicationProvider.getApplicationContext())
        // The subtitle is a single space, so it counts as blank and is expected to be GONE rather
        // than shown empty.
        view.setData(SwitcherInformerData("Бесконтактная доставка", " "))
        assertEquals("Бесконтактная доставка", view.titleTextView!!.text.toString())
        assertEquals(View.GONE, view.subtitleTextView!!.visibility)

        val seen = mutableListOf<Boolean>()
        view.setOnCheckedChangeListener { seen += it }
        view.setChecked(true)
        assertEquals(listOf(true), seen)

        view.isEnabled = false
        assertFalse(view.findViewById<View>(R.id.informerSwitcher)!!.isEnabled)
    }
}
