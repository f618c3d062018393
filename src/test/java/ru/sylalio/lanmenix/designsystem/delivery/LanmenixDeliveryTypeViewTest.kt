/*
 * Builds LanmenixDeliveryTypeView from an attribute set made with Robolectric and checks how the
 * attributes are applied. The title getter returns the XML title, the subtitle appears in
 * deliverySubtitleTv, and assigning the title property writes to deliveryTv.
 */
package ru.sylalio.lanmenix.designsystem.delivery

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R

@RunWith(RobolectricTestRunner::class)
class LanmenixDeliveryTypeViewTest {

    @Test
    fun xmlTextsShowAndTheTitleDelegatesToItsTextView() {
        // Sets the type to "pickup" and supplies both a title and a subtitle, the way a layout
        // file would.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.deliveryType, "pickup")
            .addAttribute(R.attr.deliveryTitle, "Самовывоз")
            .addAttribute(R.attr.deliverySubtitle, "Сегодня")
            .build()
        val view = LanmenixDeliveryTypeView(ApplicationProvider.getApplicationContext(), attrs)
        assertEquals("Самовывоз", view.title.toString())
        assertEquals("Сегодня", view.findViewById<TextView>(R.id.deliverySubtitleTv)!!.text.toString())

        view.title = "Курьером"
        // Assigning title goes straight through to the deliveryTv text view.
        assertEquals("Курьером", view.findViewById<TextView>(R.id.deliveryTv)!!.text.toString())
    }
}
