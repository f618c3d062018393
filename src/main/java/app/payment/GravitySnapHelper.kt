/*
 * Snaps a RecyclerView with a LinearLayoutManager so that a chosen child lines up with the edge or
 * centre picked by gravity. b attaches the helper to a list, moves the scroll listener to it and
 * refreshes isRtl. g and findTargetSnapView choose the closest child and store its adapter
 * position in targetPosition, while c computes how far that child must move. d bounds fling
 * distances and e supplies a SnapSmoothScroller. OrientationHelper instances are cached per axis
 * in horizontalHelper and verticalHelper and are rebuilt when the layout manager changes.
 */
package app.payment

import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class GravitySnapHelper(
    val snapListener: SnapListener
) : androidx.recyclerview.widget.o_2() {
    val gravity: Int
    val flingVelocity = 100F
    /**
     * A value of -1 in flingDistanceRatio or fixedFlingDistance means unset; d uses super.d when
     * both are -1.
     */
    val flingDistanceRatio = -1f
    val fixedFlingDistance = -1
    var verticalHelper: OrientationHelper? = null
    var horizontalHelper: OrientationHelper? = null
    var recyclerView: RecyclerView? = null
    var isRtl = false
    var reverseLayoutCache = false
    /**
     * Adapter position of the view last chosen by findTargetSnapView, or RecyclerView.NO_POSITION
     * when none was found.
     */
    var targetPosition = 0

    val scrollListener = SnapScrollListener(this)

    init {
        // Every snapping branch below keys on this value; isRtl is refreshed in b only when it is
        // 8388611 or 8388613.
        gravity = 8388611
    }

    override fun b(rv: RecyclerView?) {
        // The listener comes off the previous list first, so a helper moved to a new list leaves
        // nothing behind on the old one.
        if (recyclerView != null) {
            recyclerView!!.removeOnScrollListener(scrollListener)
        }
        if (rv != null) {
            rv.onFlingListener = null
            if (gravity == 8388611 || gravity == 8388613) {
                // For other gravities isRtl keeps its earlier value; here it becomes true only
                // when y4.o_2.a returns 1 for the default locale.
                isRtl = y4.o_2.a(Locale.getDefault()) == 1
            }
            rv.addOnScrollListener(scrollListener)
            recyclerView = rv
        } else {
            recyclerView = null
        }
        // super.b runs last, after recyclerView and the listener are set, and also receives null
        // when detaching.
        super.b(rv)
    }

    override fun c(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // A centre gravity is handled entirely by super.c, and its result must not be null because
        // of the !! operator.
        if (gravity == Gravity.CENTER) return super.c(layoutManager, targetView)!!
        val out = IntArray(2)
        // Layout managers other than LinearLayoutManager get {0, 0}, so the view is not moved.
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                // The first branch is taken for 8388611 in left-to-right or 8388613 in
                // right-to-left layouts; the other two combinations use the second branch.
                if (isRtl && gravity == 8388613 || !isRtl && gravity == 8388611) {
                    val horizontalHelper = getHorizontalHelper(layoutManager)!!
                    val childStart = horizontalHelper.g(targetView)
                    // Example: with n() = 100, a childStart of 60 gives 60 - 100 = -40, while a
                    // childStart of 30 is returned unchanged as 30.
                    out[0] = if (childStart >= horizontalHelper.n() / 2) childStart - horizontalHelper.n() else childStart
                } else {
                    val horizontalHelper = getHorizontalHelper(layoutManager)!!
                    val childEnd = horizontalHelper.d(targetView)
                    // Example: with h() = 1000 and i() = 40, threshold = 1000 - 960 / 2 = 520; a
                    // childEnd of 600 gives 600 - 1000 = -400, and a childEnd of 300 gives 300 -
                    // 40 = 260.
                    val threshold: Int = horizontalHelper.h() - (horizontalHelper.h() - horizontalHelper.i()) / 2
                    out[0] = if (childEnd >= threshold) horizontalHelper.d(targetView) - horizontalHelper.h() else childEnd - horizontalHelper.i()
                }
            } else if (layoutManager.canScrollVertically()) {
                // Vertical lists use the first formula only for 48; any other gravity uses the
                // second formula.
                if (gravity == 48) {
                    val verticalHelper = getVerticalHelper(layoutManager)!!
                    val childStart = verticalHelper.g(targetView)
                    out[1] = if (childStart >= verticalHelper.n() / 2) childStart - verticalHelper.n() else childStart
                } else {
                    val verticalHelper = getVerticalHelper(layoutManager)!!
                    val childEnd = verticalHelper.d(targetView)
                    val threshold: Int = verticalHelper.h() - (verticalHelper.h() - verticalHelper.i()) / 2
                    out[1] = if (childEnd >= threshold) verticalHelper.d(targetView) - verticalHelper.h() else childEnd - verticalHelper.i()
                }
            }
        }
        return out
    }

    override fun d(velocityX: Int, velocityY: Int): IntArray {
        // Custom fling math runs only when the helper is attached, a helper has been cached and
        // one of the fling limits is set.
        return if (recyclerView == null || (verticalHelper == null && horizontalHelper == null)
            || (fixedFlingDistance == -1 && flingDistanceRatio == -1f)
        ) {
            super.d(velocityX, velocityY)
        } else {
            val out = IntArray(2)
            val scroller = Scroller(recyclerView!!.context, DecelerateInterpolator())
            // The ratio wins over the fixed distance, and the vertical helper is checked first;
            // for example, a height of 2000 with a ratio of 0.5 limits the fling to 1000.
            val maxDistance: Int = if (flingDistanceRatio != -1f) {
                if (verticalHelper != null) (recyclerView!!.height * flingDistanceRatio).toInt()
                else if (horizontalHelper != null) (recyclerView!!.width * flingDistanceRatio).toInt()
                else Integer.MAX_VALUE
            } else if (fixedFlingDistance == -1) {
                Integer.MAX_VALUE
            } else {
                fixedFlingDistance
            }
            // The fling starts at 0,0 and is clamped to plus or minus maxDistance on both axes;
            // its end point becomes the returned distance.
            scroller.fling(0, 0, velocityX, velocityY, -maxDistance, maxDistance, -maxDistance, maxDistance)
            out[0] = scroller.finalX
            out[1] = scroller.finalY
            out
        }
    }

    override fun e(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // No smooth scroller is returned for layout managers without ScrollVectorProvider or while
        // the helper is detached.
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider || recyclerView == null) {
            null
        } else {
            SnapSmoothScroller(this, recyclerView!!.context)
        }
    }

    override fun g(lm: RecyclerView.LayoutManager): View? {
        // Passing true turns on the end-of-list check in findClosestChild.
        return findTargetSnapView(lm, true)
    }

    fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (horizontalHelper != null) {
            // A cached helper is reused only while its k() still equals the given layout manager;
            // otherwise it is rebuilt for the new one.
            if (horizontalHelper!!.k() != layoutManager) {
                horizontalHelper =
                    OrientationHelper.a(layoutManager)
            }
        } else {
            horizontalHelper = OrientationHelper.a(layoutManager)
        }
        return horizontalHelper
    }

    fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        if (verticalHelper != null) {
            if (verticalHelper!!.k() != layoutManager) {
                verticalHelper =
                    OrientationHelper.c(layoutManager)
            }
        } else {
            verticalHelper = OrientationHelper.c(layoutManager)
        }
        return verticalHelper
    }

    fun findClosestChild(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper, gravity: Int, onRightEdge: Boolean): View? {
        // With no children or a non-linear layout manager, no snap view is returned.
        if (layoutManager.childCount == 0 || layoutManager !is LinearLayoutManager) return null
        // For a centre gravity both isStart and isEnd are false, so the distance below is measured
        // from child centre to list centre.
        val isStart = gravity == 8388611 && !isRtl || gravity == 8388613 && isRtl
        val isEnd = gravity == 8388611 && isRtl || gravity == 8388613 && !isRtl
        if (onRightEdge) {
            // The edge check follows the helper's own gravity, not the edge passed in.
            val isAtEdge = when {
                ((!layoutManager.reverseLayout && this.gravity == 8388611) || (layoutManager.reverseLayout && this.gravity == 8388613) || (!layoutManager.reverseLayout && this.gravity == 48) || (layoutManager.reverseLayout && this.gravity == 80)) ->
                    layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                (this.gravity == Gravity.CENTER) ->
                    layoutManager.findFirstCompletelyVisibleItemPosition() == 0 ||
                        layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                else -> layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            }
            // Example: with 10 items and item 9 the last fully visible, the first condition holds
            // and nothing is snapped, so the list can rest at its end.
            if (isAtEdge) return null
        }
        var closestChildBeforeCenter: View? = null
        var minDistance = Integer.MAX_VALUE
        // Example: n() = 16 and o() = 300 give a centre of 166; without clipToPadding, h() = 332
        // gives the same 166.
        val center: Int = if (layoutManager.clipToPadding) {
            helper.n() + helper.o() / 2
        } else {
            helper.h() / 2
        }
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            val distance: Int = if (isStart) {
                Math.abs(helper.g(child))
            } else if (isEnd) {
                Math.abs(helper.d(child) - helper.h())
            } else {
                val childStart = helper.g(child)
                val childCenter = childStart + helper.e(child) / 2
                Math.abs(childCenter - center)
            }
            // The strict less-than comparison means that on a tie the earlier child in layout
            // order wins.
            if (distance < minDistance) {
                minDistance = distance
                closestChildBeforeCenter = child
            }
        }
        return closestChildBeforeCenter
    }

    fun findTargetSnapView(lm: RecyclerView.LayoutManager, onRightEdge: Boolean): View? {
        val snappingView: View? = when (val currentGravity = gravity) {
            Gravity.CENTER -> if (lm.canScrollHorizontally()) {
                findClosestChild(lm, getHorizontalHelper(lm)!!, Gravity.CENTER, onRightEdge)
            } else {
                findClosestChild(lm, getVerticalHelper(lm)!!, Gravity.CENTER, onRightEdge)
            }
            8388611, 8388613 -> findClosestChild(lm, getHorizontalHelper(lm)!!, currentGravity, onRightEdge)
            // Top and bottom are searched as the start and end edges.
            48 -> findClosestChild(lm, getVerticalHelper(lm)!!, 8388611, onRightEdge)
            80 -> findClosestChild(lm, getVerticalHelper(lm)!!, 8388613, onRightEdge)
            else -> null
        }
        // recyclerView must be set whenever a view is found, because the !! operator throws
        // otherwise.
        targetPosition = if (snappingView == null) {
            RecyclerView.NO_POSITION
        } else {
            recyclerView!!.getChildAdapterPosition(snappingView)
        }
        return snappingView
    }
}
