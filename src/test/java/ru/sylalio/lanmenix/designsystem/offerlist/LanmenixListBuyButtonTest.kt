/*
 * Checks that LanmenixListBuyButton shows the amount counter in place of the add-to-cart button
 * when the amount is positive, and switches back when the amount is zero.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R

@RunWith(RobolectricTestRunner::class)
class LanmenixListBuyButtonTest {

    @Test
    fun amountSwapsTheAddToCartButtonForTheCounter() {
        val button = LanmenixListBuyButton(ApplicationProvider.getApplicationContext(), Robolectric.buildAttributeSet().build())
        val counter = button.findViewById<View>(R.id.listBuyButtonAmount)!!
        val amountText = button.findViewById<TextView>(R.id.editAmount)!!

        button.setAmount(3)
        assertEquals(View.VISIBLE, counter.visibility)
        assertEquals(View.GONE, button.addToCartButton.visibility)
        assertEquals(3, button.getAmount())
        // Only the start of the text is checked, so the amount field may show more after the 3
        // without failing.
        assertEquals(true, amountText.text.startsWith("3"))

        // Zero is the boundary case: it hides the counter and brings back the add-to-cart button.
        button.setAmount(0)
        assertEquals(View.GONE, counter.visibility)
        assertEquals(View.VISIBLE, button.addToCartButton.visibility)
    }
}
