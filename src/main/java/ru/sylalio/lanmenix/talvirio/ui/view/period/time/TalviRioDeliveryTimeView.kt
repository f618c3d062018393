/*
 * Card-style ConstraintLayout that inflates its layout into itself and shows an optional icon and
 * two text lines, each hidden whenever its value is missing.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period.time

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.ConstraintCardBinding

internal class TalviRioDeliveryTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    sealed class ViewData

    private val binding = ConstraintCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(viewData: ViewData) {
        TODO()
    }

    /**
     * A null icon leaves the previous drawable in the image view but hides it, so no stale image
     * is shown.
     */
    private fun setIcon(icon: Drawable?) {
        if (icon != null) { binding.icon.setImageDrawable(icon) }
        binding.icon.isVisible = icon != null
    }

    /**
     * Null keeps the old text while hiding subtitleText; blank text such as " " is written but
     * also hidden.
     */
    private fun setTitle(title: CharSequence?) {
        if (title != null) { binding.subtitleText.text = title }
        binding.subtitleText.isVisible = !title.isNullOrBlank()
    }

    /**
     * Same rule as setTitle, applied to titleText.
     */
    fun setDescription(description: CharSequence?) {
        if (description != null) { binding.titleText.text = description }
        binding.titleText.isVisible = !description.isNullOrBlank()
    }
}
