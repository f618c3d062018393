package ru.sylalio.lanmenix.auth.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible

/** Covers the screen and takes its touches while a request runs. */
class BlockingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    init {
        isClickable = true
        isVisible = false
    }

    fun show() {
        isVisible = true
    }

    fun hide() {
        isVisible = false
    }
}
