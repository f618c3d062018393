/*
 * Draws a drawable divider along the bottom edge of each RecyclerView child in vertical mode, or
 * along the right edge in horizontal mode. getItemOffsets reserves the divider's intrinsic size
 * for each item and records in skippedPositions the items that get no space. onDraw then skips
 * those positions, so the offsets pass must run before drawing. The default drawable comes from
 * the theme's listDivider attribute.
 */
package app.resources2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * isVertical only affects drawVertical: it decides whether the last visible child also gets a
 * divider.
 */
open class DividerItemDecoration(
    context: Context,
    orientation: Int,
    private val isVertical: Boolean = false
) :
    RecyclerView.ItemDecoration() {
    private val bounds = Rect()
    /**
     * Null when the theme has no listDivider; in that case onDraw draws nothing and getItemOffsets
     * gives every item an empty rect.
     */
    private var divider: Drawable?
    private val skippedPositions = HashSet<Int>()
    /**
     * Remains 0, which equals RecyclerView.HORIZONTAL, whenever setOrientation rejects the
     * constructor value.
     */
    private var orientation = 0

    init {
        // The attribute array has one entry, so index 0 is listDivider; the TypedArray must be
        // recycled after reading.
        val typedArray = context.obtainStyledAttributes(ATTRS)
        divider = typedArray.getDrawable(0)
        typedArray.recycle()
        setOrientation(orientation)
    }

    /**
     * The new drawable is used from the next offsets and draw passes on; nothing here forces a
     * relayout.
     */
    fun setDivider(drawable: Drawable) {
        divider = drawable
    }

    /**
     * drawHorizontal relies on a non-null layoutManager, and this early return is what keeps its
     * checkNotNull from failing.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            drawHorizontal(canvas, parent)
        } else {
            drawVertical(canvas, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        // With clipToPadding, dividers span only the padded width and are clipped to the padding
        // box; otherwise they span the full width with no clip.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        // Only the vertical path trims the child count; the horizontal loop always visits every
        // child.
        val childCount = adjustChildCount(parent.childCount)
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val position = parent.getChildLayoutPosition(child)
            if (skippedPositions.contains(position)) {
                // Ignore dividers under the given views.
                continue
            }

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider attached to an animating item. Example:
            // bounds.bottom 200, translationY 0 and an intrinsic height of 2 draw the divider from
            // 198 to 200, inside the space getItemOffsets reserved.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val position = parent.getChildLayoutPosition(child)
            if (skippedPositions.contains(position)) {
                // Ignore dividers under the given views.
                continue
            }

            val layoutManager = checkNotNull(parent.layoutManager)
            layoutManager.getDecoratedBoundsWithMargins(child, bounds)
            val right = bounds.right + child.translationX.roundToInt()
            val left = right - (divider?.intrinsicWidth ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
        canvas.restore()
    }

    /**
     * Example: 5 children without the flag gives 4, so no divider after the last one; 0 children
     * gives -1, and the draw loop then runs zero times.
     */
    private fun adjustChildCount(childCount: Int): Int {
        if (isVertical) {
            return childCount
        }
        // Without the flag no divider is drawn after the last child
        return childCount - 1
    }


    /**
     * Values other than HORIZONTAL or VERTICAL are ignored.
     */
    private fun setOrientation(orientation: Int) {
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            return
        }
        this.orientation = orientation
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val it = view.tag

        // A view with no tag, a non-Boolean tag, or a Boolean true tag gets a divider.
        val padding = it !is Boolean || it
        // An item is skipped when there is no divider, or when its incoming rect is empty and its
        // tag is false; its adapter position is stored so onDraw leaves it out.
        if (divider == null || (outRect.isEmpty && !padding)) {
            outRect.setEmpty()

            val position = parent.getChildAdapterPosition(view)
            skippedPositions.add(position)
            return
        }

        val itemPosition = parent.getChildAdapterPosition(view)

        // Removing the position lets an item that was once skipped get its divider back when it
        // qualifies again.
        skippedPositions.remove(itemPosition)

        // Vertical lists reserve the divider height below each item; horizontal lists reserve its
        // width to the right.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider?.intrinsicHeight ?: 0)
        } else {
            outRect.set(0, 0, divider?.intrinsicWidth ?: 0, 0)
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
