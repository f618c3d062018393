/*
 * Adds the itemSpacing dimension on the left, top and bottom of every item in a list driven by
 * SelectableAdapter, and on the right of only the last item. Items are separated by the left inset
 * alone, and the list's end gets the right one; all four values are read once in init.
 */
package catalogue.offers.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.resources2.DimenIds

class SpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val leftSpacing: Int
    private val rightSpacing: Int
    private val topSpacing: Int
    private val bottomSpacing: Int

    init {
        leftSpacing = context.resources.getDimensionPixelSize(DimenIds.itemSpacing)
        rightSpacing = context.resources.getDimensionPixelSize(DimenIds.itemSpacing)
        topSpacing = context.resources.getDimensionPixelSize(DimenIds.itemSpacing)
        bottomSpacing = context.resources.getDimensionPixelSize(DimenIds.itemSpacing)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The cast throws if the RecyclerView has any other adapter. For 4 items, only the view at
        // adapter position 3 gets rightSpacing.
        val adapter = parent.adapter as SelectableAdapter
        outRect.set(
            leftSpacing,
            topSpacing,
            if (adapter.itemCount - 1 == parent.getChildAdapterPosition(view)) rightSpacing else 0,
            bottomSpacing
        )
    }
}
