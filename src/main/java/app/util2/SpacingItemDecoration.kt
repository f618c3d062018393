/*
 * Adds a gap before every item except the first, on the left in a horizontal list and on top
 * otherwise.
 */
package app.util2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Puts spacing px between neighbouring items, along the list's orientation. */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION (-1) get no offset.
        if (parent.getChildAdapterPosition(view) <= 0) return
        // Any other layout manager counts as vertical: top spacing.
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        // With spacing 8, item 1 gets 8px.
        if (horizontal) outRect.left = spacing else outRect.top = spacing
    }
}
