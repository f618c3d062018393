/*
 * Fixed warning block that inflates its item layout into itself, then applies the warning
 * background and equal 16dp padding on all sides.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.warning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.DrawableIds
import app.ui.DimensionUtils
import app.binding.TalviRioItemBinding

internal class TalviRioWarningNotCompleteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        TalviRioItemBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(DrawableIds.warningBackground)
        val padding = DimensionUtils.dpToPx(16f)
        // Padding is set after the background because setBackgroundResource may replace the view's
        // padding with the drawable's own padding.
        setPadding(padding, padding, padding, padding)
    }
}
