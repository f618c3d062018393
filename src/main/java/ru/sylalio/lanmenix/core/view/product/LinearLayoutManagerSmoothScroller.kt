/*
 * A layout manager whose smooth scroll builds a new LinearSmoothScroller on each call, aimed at
 * the requested position, with the direction taken from this manager's
 * computeScrollVectorForPosition.
 */
package ru.sylalio.lanmenix.core.view.product

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

/** Скроллим к конкретной позиции. */
internal class LinearLayoutManagerSmoothScroller protected constructor() : LinearLayoutManager(null) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // A null RecyclerView or context makes the call do nothing.
        recyclerView?.context?.let {
            val scroller = PositionScroller(it)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    inner class PositionScroller(context: Context) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? = this@LinearLayoutManagerSmoothScroller.computeScrollVectorForPosition(targetPosition)

        /**
         * Ends vertical scrolls with the target's top edge aligned to the list's top.
         */
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }
}
