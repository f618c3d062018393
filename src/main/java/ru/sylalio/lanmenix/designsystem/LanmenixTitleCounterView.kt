/*
 * Builds a horizontal row in code: a title, a counter and a filter icon, centred vertically.
 * setTitle fills both texts, and setOnIconClickListener wires the icon.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.DrawableIds
import app.ui.DimensionUtils

/** A title with a counter beside it and an icon button at the end. */
class LanmenixTitleCounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context).apply { textSize = 20f; setTextColor(0xFF212121.toInt()) }
    private val counterView = TextView(context).apply {
        textSize = 14f
        setTextColor(0xFF757575.toInt())
        // The 8dp left padding is the gap between the title and the counter.
        setPadding(DimensionUtils.dpToPx(8), 0, 0, 0)
    }
    private val iconView = ImageView(context).apply { setImageResource(DrawableIds.icFilters) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(titleView)
        // Zero width with weight 1 lets the counter take all the spare width, which pushes the
        // icon to the row's end.
        addView(counterView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(iconView)
    }

    fun setTitle(title: String, count: Int) {
        titleView.text = title
        // The count is shown as its plain number, for example 0 as "0".
        counterView.text = count.toString()
    }

    fun setOnIconClickListener(listener: () -> Unit) {
        iconView.setOnClickListener { listener() }
    }
}
