/*
 * Horizontal row that shows a delivery-status icon next to an expected-date text, inflated from a
 * layout into itself. The child views are looked up lazily after inflation. Callers drive
 * everything through bind, which sets visibility, then icon, then icon margin, then text and
 * colour.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.ui.DimensionUtils
import androidx.core.view.isVisible
import uiextensions.getColorCompat
import java.text.DateFormat
import java.util.Date

class ProductDeliveryLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    /**
     * Lazy, because these properties are initialised before the init block inflates the layout. An
     * eager findViewById here would run on an empty view and return null.
     */
    private val fastDeliveryIV by lazy { findViewById<AppCompatImageView>(ViewIds.fastDeliveryIconImageView) }
    private val fastDeliveryTV by lazy { findViewById<AppCompatTextView>(ViewIds.fastDeliveryTextView) }

    private val iconMarginRes = context.getColorCompat(ColorRes.fastDeliveryIconMarginDp)
    private val textSizeRes = context.getColorCompat(ColorRes.deliveryTextSize)
    /**
     * Resolved once per instance; bind reapplies it to the date text on every call.
     */
    private val titleColorRes = context.getColorCompat(ColorRes.textSecondaryColor)
    private val subtitleColorRes = context.getColorCompat(ColorRes.textTertiaryColor)
    private val backgroundRes = context.getColorCompat(ColorRes.backgroundPrimaryColor)

    init {
        inflate(context, LayoutIds.product_delivery_label, this)

        orientation = HORIZONTAL
        gravity = Gravity.TOP
    }

    private fun setDeliveryIcon(deliveryTag: DeliveryStatus) {

        // Only four statuses have an icon, and both ER statuses share one. The other 13 statuses
        // give null, which hides the icon.
        @DrawableRes val drawableRes: Int? = when (deliveryTag) {
            DeliveryStatus.DELIVERY_ER,
            DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> DrawableIds.er_icon

            DeliveryStatus.LONG_DELIVERY -> DrawableIds.long_hour_icon

            DeliveryStatus.FAST_DELIVERY -> DrawableIds.fast_delivery_icon
            else -> null
        }
        if (drawableRes != null) {
            fastDeliveryIV.visibility = View.VISIBLE
            fastDeliveryIV.setImageResource(drawableRes)
        } else {
            // GONE rather than INVISIBLE, so the date text moves to the start of the row instead
            // of leaving a gap.
            fastDeliveryIV.visibility = View.GONE
        }
    }

    private fun setStartMargin(deliveryTag: DeliveryStatus) {
        // ER statuses get no gap; every other status, even one with a hidden icon, gets 2 dp. For
        // example, FAST_DELIVERY gives dpToPx(2).
        val margin: Int = when (deliveryTag) {
            DeliveryStatus.DELIVERY_ER,
            DeliveryStatus.NOT_AVAILABLE_ER_DELIVERY -> 0
            else -> 2
        }
        (fastDeliveryIV.layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(DimensionUtils.dpToPx(margin))

    }

    /**
     * Shows the status icon and the expected date; a ceased product shows no label.
     */
    fun bind(deliveryType: DeliveryStatus, isCeased: Boolean, expectedDate: Date?) {
        // The rest of bind still runs when ceased, so a later bind with isCeased = false shows
        // current data.
        isVisible = !isCeased
        setDeliveryIcon(deliveryType)
        setStartMargin(deliveryType)
        // A null date becomes an empty string, clearing any earlier text. The date is formatted in
        // the LONG style of the default locale.
        fastDeliveryTV.text = expectedDate?.let { DateFormat.getDateInstance(DateFormat.LONG).format(it) }.orEmpty()
        fastDeliveryTV.setTextColor(titleColorRes)
    }

    /**
     * Only DELIVERY_ER, NOT_AVAILABLE_ER_DELIVERY, LONG_DELIVERY and FAST_DELIVERY change the icon
     * or margin here.
     */
    enum class DeliveryStatus {
        NOT_AVAILABLE,
        PRE_ORDER,
        RECIPE_ONLY,
        PICKUP_ONLY,
        PICKUP_HOUR,
        DELIVERY_DAY,
        DELIVERY_TOMORROW,
        DELIVERY_ON_DATE,
        DELIVERY_AFTER_TOMORROW,
        DELIVERY_ER,
        NOT_AVAILABLE_ER_DELIVERY,
        FAST_DELIVERY,
        PICKUP_ONLY_ALCOHOL,
        PICKUP_ONLY_RECIPE,
        PICKUP_ONLY_REGION,
        OTHER,
        LONG_DELIVERY
    }

    private companion object


}
