/*
 * Checks LanmenixDeliveryTypeTabView's listener, subtitles and binding. Two clicks on the pickup
 * tab report one user change, and selectTab with false reports the change as not made by the user.
 * A free-delivery price of 1500 is formatted into the subtitle, while 0 falls back to the default
 * text. Binding a disabled pickup state shows its default subtitle and disables the tab.
 */
package ru.sylalio.lanmenix.designsystem.deliverytype

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import model.PickupTabState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab

@RunWith(RobolectricTestRunner::class)
class LanmenixDeliveryTypeTabViewTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun clicksReportOnceAsUserActionsAndSubtitlesFollowTheirPriority() {
        val view = LanmenixDeliveryTypeTabView(context)
        val events = mutableListOf<Pair<DeliveryTypeTab, Boolean>>()
        view.setSelectedTabChangeListener { tab, isUser -> events += tab to isUser }
        val pickup = view.findViewById<View>(R.id.pickupTab)!!
        // The second click on the already selected tab adds no event, as the list below shows.
        pickup.performClick()
        pickup.performClick()
        // Selecting in code still notifies the listener, with isUser false.
        view.selectTab(DeliveryTypeTab.DELIVERY, false)
        assertEquals(listOf(DeliveryTypeTab.PICKUP to true, DeliveryTypeTab.DELIVERY to false), events)

        val deliverySubtitle = view.findViewById<TextView>(R.id.deliveryTabSubtitle)!!
        view.setDeliveryFreePriceFrom(1500)
        assertEquals(context.getString(R.string.delivery_type_tab_free_delivery_from, 1500), deliverySubtitle.text.toString())
        // Zero shows the fallback subtitle instead of a "free from 0" text.
        view.setDeliveryFreePriceFrom(0)
        assertEquals(context.getString(R.string.delivery_type_tab_subtitle_fallback), deliverySubtitle.text.toString())

        // The delivery state is read back from the view and passed in unchanged, so only pickup
        // changes.
        view.bind(
            pickupTabState = PickupTabState(subtitle = "A", defaultSubtitle = "B", enabled = false),
            deliveryTabState = view.getCurrentDeliveryTabState(),
        )
        // With enabled false, the default subtitle "B" is shown instead of "A".
        assertEquals("B", view.findViewById<TextView>(R.id.pickupTabSubtitle)!!.text.toString())
        assertEquals(false, view.findViewById<View>(R.id.pickupTab)!!.isEnabled)
    }
}
