/*
 * An address card whose texts and icon visibility come from an AddressCard.Details, and whose map
 * icon's activated state follows a LiveData for as long as that LiveData is bound.
 */
package ru.sylalio.lanmenix.designsystem.adressview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import databinding.AddressCardViewBinding
import de0.AddressCard
import uikit.R

class LanmenixAddressCardView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding = AddressCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var boundMap: LiveData<Boolean>? = null
    /**
     * A single observer instance serves the view's whole life, so the removeObserver call in bind
     * matches what was registered earlier.
     */
    private val mapObserver = Observer<Boolean> { binding.mapIcon.isActivated = it }

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.LanmenixAddressCardView).apply {
            try {
                // The size is read in pixels and applied only when positive, so an absent
                // attribute keeps the size set by the layout.
                getDimensionPixelSize(R.styleable.LanmenixAddressCardView_addressTextSize, 0)
                    .takeIf { it > 0 }
                    ?.also { textSize ->
                        binding.addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Shows the card's texts and its tappable areas; the map icon is highlighted while map holds
     * true (it follows the view tree's lifecycle, so nothing is observed before the view has one).
     */
    fun bind(details: AddressCard.Details, map: LiveData<Boolean>) = with(binding) {
        addressText.text = details.address
        availabilityText.text = details.availabilityText
        availabilityText.isVisible = details.availabilityText.isNotEmpty()
        // The click flags only decide whether the icons are visible; no click listeners are set
        // here.
        mapIcon.isVisible = details.onMapClick
        bottomIcon.isVisible = details.onBottomClick
        // Detaching from the previous LiveData before observing the new one keeps a rebound card
        // from following two sources at once.
        boundMap?.removeObserver(mapObserver)
        boundMap = map
        findViewTreeLifecycleOwner()?.let { owner -> map.observe(owner, mapObserver) }
    }
}
