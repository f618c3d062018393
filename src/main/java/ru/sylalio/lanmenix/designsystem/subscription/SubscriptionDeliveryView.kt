/*
 * A card that shows either a delivery address or a pickup point, both with a time interval. Both
 * public setters write the address and the interval, and each first calls setIsPickup to show or
 * hide the pickup-only views. Background and padding are fixed in init.
 */
package ru.sylalio.lanmenix.designsystem.subscription

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import designbinding.SubscriptionDeliveryViewBinding
import app.resources2.DrawableIds as DrawableResources
import app.ui.DimensionUtils as Converter

class SubscriptionDeliveryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = SubscriptionDeliveryViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(DrawableResources.cardBackground)
        val padding = Converter.dpToPx(20f)
        setPadding(padding, padding, padding, padding)
    }

    fun setDeliveryInfo(address: String, interval: String) {
        // Hides the pickup views; pharmacyNameTv keeps any earlier text but takes no space while
        // GONE.
        setIsPickup(false)
        binding.addressTv.text = address
        binding.intervalTv.text = interval
    }

    fun setPickupInfo(pickupPointName: String, address: String, interval: String) {
        setIsPickup(true)
        binding.pharmacyNameTv.text = pickupPointName
        binding.addressTv.text = address
        binding.intervalTv.text = interval
    }

    /**
     * GONE rather than INVISIBLE, so the hidden views take no room in the layout.
     */
    private fun setIsPickup(isPickup: Boolean) {
        val visibilityValue = if (isPickup) View.VISIBLE else View.GONE
        binding.undergroundIv.visibility = visibilityValue
        binding.pharmacyNameTv.visibility = visibilityValue
    }
}
