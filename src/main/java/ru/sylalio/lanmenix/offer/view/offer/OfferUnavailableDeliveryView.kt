/*
 * Disabled delivery row for an offer that cannot be delivered. The icon type, disabled state and
 * title are fixed in init. setData picks one of two subtitle messages by the unavailability case
 * and ignores other types.
 */
package ru.sylalio.lanmenix.offer.view.offer

import android.content.Context
import android.util.AttributeSet
import be0.StringResources
import it0.DensityExtensions.dp
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryType
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryTypeView
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView

internal class OfferUnavailableDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LanmenixDeliveryTypeView(context, attrs, defStyleAttr) {

    init {
        setType(LanmenixDeliveryType.DELIVERY)
        // Marks the whole row as disabled.
        this.isEnabled = false
        setTitle(context.getString(StringResources.offerDeliveryUnavailableTitle))

        val padding16 = 16.dp
        val padding8 = 8.dp
        this.setPadding(padding16, padding8, padding16, padding8)
    }

    /**
     * Used for UnavailableAlcoholDelivery, which shares the not-in-stock message.
     */
    private fun setNotInStockSubtitle() {
        setSubtitle(context?.getString(StringResources.offerDeliveryUnavailableNoStockMessage))
    }

    private fun setNoDeliverySubtitle() {
        setSubtitle(context?.getString(StringResources.offerDeliveryRecipeMessage))
    }

    /**
     * Unlike the other delivery rows, this does not toggle subtitle visibility, and unmatched
     * types keep the previous subtitle.
     */
    fun setData(type: OfferDeliveryView.DeliveryType) {
        when (type) {
            // Matched by equality rather than `is`, since these cases are single instances.
            OfferDeliveryView.DeliveryType.UnavailableAlcoholDelivery -> setNotInStockSubtitle()
            OfferDeliveryView.DeliveryType.UnavailableRecipeDelivery -> setNoDeliverySubtitle()
            else -> { /* Do nothing */ }
        }

    }

    companion object
}
