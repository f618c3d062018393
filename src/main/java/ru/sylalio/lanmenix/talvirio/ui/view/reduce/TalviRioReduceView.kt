/*
 * ConstraintLayout that inflates a text-and-image layout into itself and exposes one setter for
 * its label.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.reduce

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.LinearTextImageBinding

internal class TalviRioReduceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LinearTextImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null keeps the earlier text; both null and blank input hide the label, so " " is stored but
     * not shown.
     */
    internal fun setMessage(message: CharSequence?) {
        if (message != null) { binding.labelText.text = message }
        binding.labelText.isVisible = !message.isNullOrBlank()
    }
}
