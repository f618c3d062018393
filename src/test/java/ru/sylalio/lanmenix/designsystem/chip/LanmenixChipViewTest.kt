/*
 * Inflates the chip layout, configures it, and taps it with raw down and up touch events to check
 * state changes. Without canChangeState a tap leaves the chip INACTIVE. With it, the listener sees
 * HOVER and then ACTIVE for one tap, a second tap returns it to INACTIVE, and the text stays as
 * configured.
 */
package ru.sylalio.lanmenix.designsystem.chip

import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R

@RunWith(RobolectricTestRunner::class)
class LanmenixChipViewTest {

    /**
     * A down at time 0 and an up at time 1, both at (1, 1), so the view's touch handling sees the
     * press and the release rather than a bare click.
     */
    private fun LanmenixChipView.tap() {
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun tapTogglesStateOnlyWhenTheUserMayChangeIt() {
        val chip = LayoutInflater.from(ApplicationProvider.getApplicationContext())
            .inflate(R.layout.chip, null) as LanmenixChipView
        chip.configure("Аптеки")
        chip.tap()
        assertEquals(ChipState.INACTIVE, chip.state)

        // The listener is set after reconfiguring, so it records only the taps that follow.
        val seen = mutableListOf<ChipState>()
        chip.configure("Аптеки", canChangeState = true)
        chip.setStateListener { seen += it }
        chip.tap()
        // One tap yields two reports: HOVER on press and ACTIVE on release.
        assertEquals(listOf(ChipState.HOVER, ChipState.ACTIVE), seen)
        chip.tap()
        assertEquals(ChipState.INACTIVE, chip.state)
        assertEquals("Аптеки", chip.text)
    }
}
