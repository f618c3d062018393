/*
 * Builds a horizontal row of text segments, one inflated child per item from the styled
 * attributes, and highlights one of them. Clicks, init and callers all change the choice through
 * the selected setter, which repaints the old and new child via updateSelection, fires
 * onSegmentChanged and only then stores the index.
 */
package ru.sylalio.lanmenix.designsystem.segment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.binding3.SingleTextBinding
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.ui.DimensionUtils
import uiextensions.getColorCompat
import app.ui.getViewColor

/**
 *   items - подписи сегментов.
 *
 *   selected - если не хотите, чтоб было то, что задано по-умолчанию.
 */
class SegmentedControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var selectedIndex = 0

    var selected: Int
        get() {
            return selectedIndex
        }
        set(value) {
            if (selectedIndex != value) {
                // selectedIndex still holds the old index here, which updateSelection needs to
                // clear that child. The callback therefore runs before the assignment, so reading
                // selected inside it returns the previous index.
                updateSelection(value, selectedIndex)
                selectedIndex = value
            }
        }

    var onSegmentChanged: ((Int) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, ResourceIds.segmentedControlView)
        var items = a.getTextArray(ResourceIds.segmentedControlViewItems)
        // Defaults to 0. setItems highlights child 0 first because selectedIndex is still 0, and
        // the assignment below moves it: with selected=2 of 3 items, child 0 is cleared and child
        // 2 marked. onSegmentChanged is still null here, so nothing fires.
        val selected = a.getInt(ResourceIds.segmentedControlViewSelected, 0)
        a.recycle()

        setBackgroundResource(DrawableIds.segmentBackground)
        orientation = HORIZONTAL
        val padding = DimensionUtils.dpToPx(2f)
        setPadding(padding, padding, padding, padding)
        weightSum = items.size.toFloat()
        setItems(items)
        this.selected = selected
    }

    private fun updateSelection(newSelection: Int, oldSelection: Int) {
        val newBtn = getChildAt(newSelection) as TextView
        val prevBtn = getChildAt(oldSelection) as TextView
        newBtn.setBackgroundResource(DrawableIds.segmentSelected)
        newBtn.setTextColor(getViewColor(ColorRes.selectedText))
        prevBtn.background = null
        prevBtn.setTextColor(getViewColor(ColorRes.unselectedText))
        onSegmentChanged?.invoke(newSelection)
    }

    private fun setItems(items: Array<CharSequence>) {
        val inflater = LayoutInflater.from(context)
        items.forEachIndexed { index, item ->
            val itemView =
                SingleTextBinding.inflate(inflater, this@SegmentedControlView, true).root
            itemView.text = item
            if (index == selected) {
                itemView.setBackgroundResource(DrawableIds.segmentSelected)
                itemView.setTextColor(context.getColorCompat(ColorRes.selectedText))
            }
            // Clicks go through the selected setter, so tapping the current segment changes
            // nothing and fires no callback.
            itemView.setOnClickListener {
                selected = index
            }
        }
    }

    private companion object
}
