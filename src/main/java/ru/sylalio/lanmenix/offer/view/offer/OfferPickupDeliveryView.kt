/*
 * Pickup row whose icon type and title are fixed in init. setData only changes the subtitle. For
 * PickupDelivery it formats the count and tints from the first digit. For PickupPreorderDelivery
 * it formats a date and the count and tints from where DeliveryFormatter.findDateStart reports the
 * date begins. Other types leave the last subtitle in place, and visibility is then recomputed
 * from it.
 */
package ru.sylalio.lanmenix.offer.view.offer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import be0.ColorResources
import be0.StringResources
import it0.DensityExtensions.dp
import rs0.DateParser
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryType
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryTypeView
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView
import wl0.DeliveryFormatter

internal class OfferPickupDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LanmenixDeliveryTypeView(context, attrs, defStyleAttr) {

    init {
        // setData never changes the type or the title, so they stay as set here for the view's
        // lifetime.
        setType(LanmenixDeliveryType.PICKUP)
        setTitle(context.getString(StringResources.offerPickupDeliveryTitle))

        val padding16 = 16.dp
        val padding8 = 8.dp
        this.setPadding(padding16, padding8, padding16, padding8)
    }


    fun setData(type: OfferDeliveryView.DeliveryType) {
        when (type) {
            is OfferDeliveryView.DeliveryType.PickupDelivery -> {
                val subtitle = context?.getString(
                    StringResources.offerPickupDeliverySubtitle,
                    type.count
                )
                // Highlight the text starting from the first digit
                setSubtitle(
                    SpannableStringBuilder(subtitle).apply {
                        // The tint starts at the first digit of the formatted subtitle and ends at
                        // its end. For a text such as "Pickup from 3 stores", "3 stores" is
                        // tinted.
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.textBrand)),
                            subtitle?.indexOfFirst { it.isDigit() } ?: length,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }

            is OfferDeliveryView.DeliveryType.PickupPreorderDelivery -> {
                // fromDate is parsed and formatted into a date text. That text is the first format
                // argument and the count is the second.
                val subtitle = context?.let { safeContext ->
                    val date = DateParser.parseDate(type.fromDate)
                    val suffix = DeliveryFormatter.formatDate(date, context)
                    safeContext.getString(StringResources.preorderSubtitle, suffix, type.count)
                }
                setSubtitle(
                    SpannableStringBuilder(subtitle).apply {
                        // The tint starts where findDateStart says the date begins and runs to the
                        // end, so the date and everything after it take the brand colour.
                        setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.textBrand)),
                            subtitle?.let { DeliveryFormatter.findDateStart(it) } ?: length,
                            length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }

            else -> {}
        }
        // For types not handled above, this reflects whatever subtitle an earlier call left.
        setSubtitleVisible(!getSubtitle().isNullOrBlank())
    }

    companion object
}
