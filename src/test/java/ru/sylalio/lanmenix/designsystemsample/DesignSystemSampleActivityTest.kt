/*
 * Launches the design system sample activity and drives two of its widgets: the offer buy button
 * through its buy, counter and notify states, and the installment field that rounds an odd entry
 * up. Each test runs its checks inside onActivity through open, and the scenario is kept in a
 * field so close can shut it after every test.
 */
package ru.sylalio.lanmenix.designsystemsample

import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import ru.sylalio.lanmenix.designsystem.LanmenixOfferBuyButton
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextField
import yf0.R

@RunWith(RobolectricTestRunner::class)
class DesignSystemSampleActivityTest {
    private var scenario: ActivityScenario<DesignSystemSampleActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun open(check: (DesignSystemSampleActivity) -> Unit) {
        scenario = ActivityScenario.launch(DesignSystemSampleActivity::class.java).also { it.onActivity(check) }
    }

    @Test
    fun offerBuyButtonFollowsTheCounter() = open { activity ->
        val button = activity.findViewById<LanmenixOfferBuyButton>(R.id.lanmenixListBuyButton)!!
        // The test treats a shown minus button as the in-cart state.
        fun inCart() = button.minusButton.isShown
        assertTrue(button.buyButton.isShown)
        button.buyButton.performClick()
        assertTrue(inCart())
        repeat(3) { button.plusButton.performClick() }
        assertTrue(inCart()) // 4 is past the maximum: the in-cart count stays
        // Four minus clicks are at least as many as the count can reach after the plus clicks, so
        // it drops to zero and the buy button shows again.
        repeat(4) { button.minusButton.performClick() }
        assertTrue(button.buyButton.isShown)
        button.notifyButton.performClick()
        assertTrue(button.notifiedButton.isShown)
    }

    @Test
    fun installmentCountRoundsUpToEven() = open { activity ->
        val field = activity.findViewById<LanmenixTextField>(R.id.etSlpit)!!
        assertEquals("4", field.text)
        field.setText("5")
        // The new value is submitted through the field's submit button, and the main looper is
        // idled before the value is read back.
        field.findViewById<android.view.View>(app.resources2.ViewIds.submitButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The starting 4 is already even and stays as it is; the entry 5 is odd and is rounded up
        // to 6.
        assertEquals("6", field.text)
    }
}
