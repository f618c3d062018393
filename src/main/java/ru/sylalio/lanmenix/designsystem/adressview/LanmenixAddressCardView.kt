package ru.sylalio.lanmenix.designsystem.adressview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.EaptekaAddressCardViewBinding
import uikit.R

class LanmenixAddressCardView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflates and attaches in one step, so binding views exist before init reads attributes.
     */
    private val binding = EaptekaAddressCardViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.LanmenixAddressCardView).apply {
            try {
                // Zero or a missing attribute keeps the layout's own text size; a positive value
                // is applied in raw pixels to avoid scaling it twice.
                getDimensionPixelSize(R.styleable.LanmenixAddressCardView_addressTextSize, 0)
                    .takeIf { it > 0 }
                    ?.also { textSize ->
                        binding.addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    }
            } finally {
                // In finally so the TypedArray is returned even if reading throws.
                recycle()
            }
        }
    }
}
