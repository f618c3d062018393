/*
 * Reports the first and last visible item positions by comparing each child's on-screen
 * coordinates with the visible rectangle of the view enclosing the list, not the list's own
 * bounds. findVisibleChild walks the attached children forward or backward and stops at the first
 * one that isChildVisible accepts. The four overrides turn that child into an adapter position, or
 * NO_POSITION when no child qualifies.
 */
package ru.sylalio.lanmenix.core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FixedAppBarLayoutManager(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    private fun isChildVisible(
        child: View,
        isCompletely: Boolean,
    ): Boolean {
        val location = IntArray(2)
        child.getLocationOnScreen(location)

        // Children placed directly in a RecyclerView are measured against the RecyclerView's parent bounds
        val container = (if (child.parent is RecyclerView) child.parent.parent else child.parent) as View?
        val visibleRect = Rect()
        // With no container the rectangle stays all zeros, so only children spanning coordinate 0
        // count as visible.
        container?.getGlobalVisibleRect(visibleRect)

        if (orientation == RecyclerView.HORIZONTAL) {
            val childLeft = location[0]
            val childRight = childLeft + child.width

            return if (isCompletely) {
                childLeft >= visibleRect.left && childRight <= visibleRect.right
            } else {
                // Edges compare inclusively. With bounds 0..1080, a child at 1000 with width 200
                // ends at 1200, so it fails the complete test but passes the partial one.
                childLeft <= visibleRect.right && childRight >= visibleRect.left
            }
        }

        val childTop = location[1]
        val childBottom = childTop + child.height

        return if (isCompletely) {
            childTop >= visibleRect.top && childBottom <= visibleRect.bottom
        } else {
            childTop <= visibleRect.bottom && childBottom >= visibleRect.top
        }
    }

    private fun findVisibleChild(
        fromIndex: Int,
        toIndex: Int,
        isCompletely: Boolean,
    ): View? {
        val next = if (toIndex > fromIndex) 1 else -1
        var i = fromIndex

        while (i != toIndex) {
            val child = getChildAt(i) ?: break
            if (isChildVisible(child, isCompletely)) return child
            i += next
        }
        return null
    }

    override fun findFirstCompletelyVisibleItemPosition(): Int =
        findVisibleChild(0, childCount, true)?.let(::getPosition) ?: RecyclerView.NO_POSITION

    override fun findFirstVisibleItemPosition(): Int =
        findVisibleChild(0, childCount, false)?.let(::getPosition) ?: RecyclerView.NO_POSITION

    /**
     * Starts at the last index and uses -1 as the exclusive end, so index 0 is still checked. With
     * no children, both values are -1 and the loop never runs.
     */
    override fun findLastCompletelyVisibleItemPosition(): Int =
        findVisibleChild(childCount - 1, -1, true)?.let(::getPosition) ?: RecyclerView.NO_POSITION

    override fun findLastVisibleItemPosition(): Int =
        findVisibleChild(childCount - 1, -1, false)?.let(::getPosition) ?: RecyclerView.NO_POSITION
}
