/*
 * Checks that the error informer puts the given text in its title and also in its content
 * description, which accessibility services read.
 */
package ru.sylalio.lanmenix.designsystem.order

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanmenixErrorInformerViewTest {

    @Test
    fun errorTextIsShownAndAnnounced() {
        val view = LanmenixErrorInformerView(ApplicationProvider.getApplicationContext())
        view.setText("Заказ не оплачен")
        assertEquals("Заказ не оплачен", view.titleTextView!!.text.toString())
        // Only the ending is fixed: the description may start with anything but must end with a
        // period, a space, the text, a period and a space.
        assertTrue(view.contentDescription.toString().endsWith(". Заказ не оплачен. "))
    }
}
