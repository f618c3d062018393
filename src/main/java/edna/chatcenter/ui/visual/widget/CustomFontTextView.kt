package edna.chatcenter.ui.visual.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.widget.textView.TypefaceCache

/**
 * A chat text view in the theme's font: the regular default font unless a subclass picks its own
 * (setTypefaceView); with no font set, the system's stays.
 */
open class CustomFontTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        applyTypeface(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTypeface(context)
    }

    private fun applyTypeface(context: Context) {
        if (!isInEditMode) runCatching { setTypefaceView(context) }
    }

    /** Applies the theme's font for this kind of text. */
    open fun setTypefaceView(context: Context) {
        defaultFontPath(context)?.let { path -> TypefaceCache.get(context, path)?.let { typeface = it } }
    }

    protected open fun defaultFontPath(context: Context): String? = getFlows(context).chatFlow.fonts.defaultFontRegularPath
}

/** A chat text view in the theme's bold default font. */
open class BoldCustomFontTextView : CustomFontTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun defaultFontPath(context: Context): String? = getFlows(context).chatFlow.fonts.defaultFontBoldPath
}

/** A chat text view in the theme's light default font. */
open class LightCustomFontTextView : CustomFontTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun defaultFontPath(context: Context): String? = getFlows(context).chatFlow.fonts.defaultFontLightPath
}
