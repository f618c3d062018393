/*
 * Shows one delivery row in two modes, home delivery or pickup point, by filling an image-and-text
 * row inflated into this layout. The constructor sets a background and 20 dp padding on all four
 * sides. Each public method first sets the mode through setIsPickup and then writes the row's
 * texts, so the icon and title are shown only for a pickup point.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.ImageTextRowBinding
import app.resources2.DrawableIds
import app.ui.DimensionUtils

internal class TalviRioDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageTextRowBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(DrawableIds.deliveryBackground)
        val padding = DimensionUtils.dpToPx(20f)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * The icon and title appear or hide together. In home-delivery mode the title keeps any
     * earlier pickup name, but it stays hidden.
     */
    private fun setIsPickup(isPickup: Boolean) = with(binding) {
        icon.isVisible = isPickup
        titleText.isVisible = isPickup
    }

    fun showHomeDelivery(address: String, interval: String) {
        // Hides the icon and title so that only the address and interval lines show.
        setIsPickup(isPickup = false)
        with(binding) {
            primaryText.text = address
            subtitleText.text = interval
        }
    }

    fun showPickupPoint(
        pickupPointName: String,
        address: String,
        interval: String,
    ) {
        setIsPickup(isPickup = true)
        with(binding) {
            titleText.text = pickupPointName
            primaryText.text = address
            subtitleText.text = interval
        }
    }
}
