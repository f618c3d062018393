/*
 * Delivery row for an offer whose delivery is available. setData maps a DeliveryType to a title, a
 * subtitle and a LanmenixDeliveryType, then shows the subtitle only when it has visible text. A
 * tap runs the onClick lambda, which setData resets to a no-op.
 */
package ru.sylalio.lanmenix.offer.view.offer

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import be0.StringResources
import it0.DensityExtensions.dp
import rs0.DateParser
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryType
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryTypeView
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView
import wl0.DeliveryFormatter

internal class OfferAvailableDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanmenixDeliveryTypeView(context, attrs, defStyleAttr) {

    /**
     * This is read when a tap happens, not when the listener is registered, so assigning a new
     * lambda changes what a tap does without adding a new listener.
     */
    private var onClick: () -> Unit = {}

    init {
        val padding16 = 16.dp
        val padding8 = 8.dp
        this.setPadding(padding16, padding8, padding16, padding8)

        setOnClickListener {
            onClick()
        }
    }

    fun setData(type: OfferDeliveryView.DeliveryType) {
        // Resets the action and the tap handler on every call, so a reused view does not keep the
        // previous offer's behaviour.
        setActionEnabled(false)
        onClick = {}
        // Types not listed here keep the previous title, subtitle and type. The action and
        // visibility are still reset below.
        when (type) {
            is OfferDeliveryView.DeliveryType.AvailableDelivery -> {
                setTitle(context.getString(StringResources.deliveryCommonTitle))
                setSubtitle(SpannableStringBuilder())
                setType(LanmenixDeliveryType.DELIVERY)
            }

            is OfferDeliveryView.DeliveryType.PreorderDelivery -> {
                setTitle(context.getString(StringResources.deliveryCommonTitle))
                setType(LanmenixDeliveryType.DELIVERY)
                // Only the preorder branch sets a date subtitle; the other delivery branches
                // clear it.
                val date = DateParser.parseDate(type.fromDate)
                setSubtitle(
                    SpannableStringBuilder(DeliveryFormatter.formatDate(date, context))
                )
            }

            is OfferDeliveryView.DeliveryType.ErDelivery -> {
                // Differs from plain delivery only in its title resource.
                setTitle(context.getString(StringResources.deliveryEreyTitle))
                setSubtitle(SpannableStringBuilder())
                setType(LanmenixDeliveryType.DELIVERY)
            }

            else -> {}
        }
        // An empty builder hides the subtitle. The preorder case stays visible unless the
        // formatted date is blank.
        setSubtitleVisible(!getSubtitle().isNullOrBlank())
    }

    companion object
}
