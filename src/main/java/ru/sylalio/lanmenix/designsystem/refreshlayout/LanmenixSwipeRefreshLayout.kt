/*
 * Implements a pull-to-refresh container that slides a header holding an arrow and a progress bar
 * down above one content view. Pulls arrive either as raw touches, through onInterceptTouchEvent
 * and then onTouchEvent, or as unconsumed nested scroll from the content; both paths feed
 * dragOffset into applyDragOffset, which clamps it and moves header and content together. Passing
 * the trigger distance flips the arrow and swaps it for the progress bar. On release animateReset
 * settles at the trigger or at zero, and settling at the trigger enters LOADING and emits into
 * refreshCallback. Callers end loading with setRefreshing(false), and nested scroll deltas are
 * also passed on to this view's own parent.
 */
package ru.sylalio.lanmenix.designsystem.refreshlayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.NestedScrollingParent
import androidx.core.widget.ListViewCompat
import app.resources2.DrawableIds
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Date
import kotlin.math.abs

class LanmenixSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle), NestedScrollingParent {

    /**
     * MOVING covers the settle animations started on release, LOADING the time spent resting at
     * the trigger after a pull; touch and nested-scroll pulls are not started while MOVING.
     */
    enum class RefreshState { IDLE, MOVING, LOADING }

    companion object {
        // True when at least a minute has passed since the given refresh date
        fun isStale(lastRefreshDate: Date): Boolean =
            Date().time - lastRefreshDate.time >= 60000L
    }

    /**
     * Set between onNestedScrollAccepted and onStopNestedScroll so the raw touch path stays out of
     * a pull already driven by nested scrolling.
     */
    private var nestedScrollInProgress: Boolean = false

    private val progressBar: LanmenixRefreshProgressBar = LanmenixRefreshProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        setImmediately(false)
        visibility = View.GONE
    }
    /**
     * Checked when a settle animation ends: only a pull release leaves it true, while
     * setRefreshing(false) clears it so that reset cannot start a new refresh.
     */
    private var pendingRefresh: Boolean = true
    private var lastRefreshTime = 0L
    private var refreshAction: () -> Unit = { }
    /**
     * Each collection replaces refreshAction with a sender into that collector's channel, so only
     * the most recently started collector receives events, and a refresh finished before any
     * collection emits nothing.
     */
    val refreshCallback: Flow<Unit> = callbackFlow {
        refreshAction = {
            trySend(Unit)
        }
        awaitClose()
    }

    private val arrowView: ImageView = ImageView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                resources.displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                36f,
                resources.displayMetrics
            ).toInt(),
            Gravity.CENTER
        )
        setBackgroundResource(DrawableIds.act_refresh)
    }

    /**
     * The content view supplied by inflation, which is child 1 once the header container added in
     * init is child 0.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var childView: View

    /**
     * The header container built in init; layoutTopView places it just above this view's top edge
     * so it is hidden until offset.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var topView: View

    private var downX = 0f
    private var downY = 0f
    /**
     * Current pull distance in pixels, kept within 0..maxDistance by applyDragOffset and held at
     * triggerDistance while loading.
     */
    private var dragOffset = 0f
    private var state = RefreshState.IDLE
    private val triggerDistance =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            64f,
            resources.displayMetrics
        ).toInt()
    /**
     * Upper clamp for a pull, so the header and content never move more than two trigger distances
     * down.
     */
    private val maxDistance = 2 * triggerDistance
    /**
     * Mirrors the last value passed to setRefreshing; while true, touch pulls and new nested
     * scrolls are ignored.
     */
    private var refreshing = false
    private var parentHelper = NestedScrollingParentHelper(this)

    /**
     * Turns the arrow half a turn once a pull passes the trigger, as a cue that releasing will
     * refresh.
     */
    private val arrowAnimator =
        ObjectAnimator.ofFloat(arrowView, View.ROTATION, 0f, 180f).apply {
            duration = 150
        }
    /**
     * On end the arrow is hidden and the progress bar is shown in loading mode, and the rotation
     * is reset so the next flip again starts from 0.
     */
    private val arrowAnimatorListener: AnimatorListenerAdapter = object :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            arrowView.visibility = View.GONE
            progressBar.apply {
                setLoading(true)
                visibility = View.VISIBLE
            }
            arrowView.rotation = 0f
        }

        override fun onAnimationStart(animation: Animator) {
            progressBar.visibility = View.GONE
            arrowView.visibility = View.VISIBLE
        }
    }

    /**
     * Lets this view act as a nested-scrolling child of its own parent while it is the
     * nested-scrolling parent of the content.
     */
    private var childHelper = NestedScrollingChildHelper(this)

    private val scrollConsumed = IntArray(2)
    private val scrollOffset = IntArray(2)

    init {
        val topContainerView = FrameLayout(context).apply {
            // Plain ViewGroup params here are turned into MarginLayoutParams by addView through
            // checkLayoutParams and generateLayoutParams, so the casts in layoutTopView succeed;
            // the height equals triggerDistance, so an offset of one trigger uncovers the whole
            // header.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                triggerDistance
            )
            addView(progressBar)
            addView(arrowView)
        }
        addView(topContainerView)
        isNestedScrollingEnabled = true
        // Registered once; every flip started in applyDragOffset ends through it.
        arrowAnimator.addListener(arrowAnimatorListener)
    }

    /**
     * ListView goes through ListViewCompat; other views use canScrollVertically(-1), where true
     * means the content is not at its top and a pull must not start.
     */
    private fun canChildScrollUp(): Boolean {
        return if (childView is ListView) {
            ListViewCompat.canScrollList(childView as ListView, -1)
        } else {
            childView.canScrollVertically(-1)
        }
    }

    private fun layoutChild() {
        val childParams = childView.layoutParams as MarginLayoutParams
        val left = paddingLeft + childParams.leftMargin
        val top = paddingTop + childParams.topMargin
        childView.layout(
            left, top,
            left + childView.measuredWidth, top + childView.measuredHeight
        )
    }

    private fun layoutTopView() {
        topView.clearFocus()
        val topViewParams = topView.layoutParams as MarginLayoutParams
        val left = paddingLeft + topViewParams.leftMargin
        val bottom = 0
        // The top edge sits one measured height above the padding, so the header lies outside the
        // visible area until setViewOffset moves it down.
        val top = paddingTop + topViewParams.topMargin - topView.measuredHeight
        val right = left + topView.measuredWidth
        topView.layout(left, top, right, bottom)
    }

    /**
     * Only margin params are accepted because both layout methods cast child params to
     * MarginLayoutParams.
     */
    override fun checkLayoutParams(p: LayoutParams?) =
        p != null && p is MarginLayoutParams
    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) =
        childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) =
        childHelper.dispatchNestedPreFling(velocityX, velocityY)
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean =
        childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    override fun getNestedScrollAxes(): Int =
        parentHelper.nestedScrollAxes
    override fun hasNestedScrollingParent() =
        childHelper.hasNestedScrollingParent()
    override fun isNestedScrollingEnabled() =
        childHelper.isNestedScrollingEnabled
    override fun generateDefaultLayoutParams() =
        MarginLayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )
    override fun generateLayoutParams(attrs: AttributeSet?) =
        MarginLayoutParams(context, attrs)
    override fun generateLayoutParams(p: LayoutParams?) =
        MarginLayoutParams(p)
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Because init already added the header, the layout file must supply exactly one content
        // view; any other count fails here.
        if (childCount != 2) throw IllegalStateException("Only a topView and a contentView are allowed. Exactly 2 children are expected, but was $childCount")
        topView = getChildAt(0)
        childView = getChildAt(1)
    }
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // A pull starts on a downward, mostly vertical drag while the content is at its top
        fun isVerticalPullStart(layout: LanmenixSwipeRefreshLayout, event: MotionEvent, yDiff: Float, xDiff: Float): Boolean =
            !layout.childView.canScrollVertically(-1) && event.y > layout.downY && abs(yDiff) > abs(xDiff)

        // Interception is only considered when no pull, settle animation, refresh or nested scroll
        // is active and the content is at its top; DOWN just records the start point.
        return if (isEnabled && !refreshing && state != RefreshState.MOVING && !nestedScrollInProgress && !canChildScrollUp()) {
            when (ev.action) {
                MotionEvent.ACTION_MOVE -> {
                    val xDiff = ev.x - downX
                    val yDiff = ev.y - downY
                    // For example, a move from (100,100) to (110,160) has yDiff 60 over xDiff 10
                    // and is below the start point, so it is intercepted and later moves go to
                    // onTouchEvent.
                    isVerticalPullStart(this, ev, yDiff, xDiff)
                }
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    false
                }
                else -> false
            }
        } else false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutTopView()
        layoutChild()
    }
    /**
     * measureChild gives the header its fixed trigger height from its params, while the content is
     * measured against this view's full specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(topView, widthMeasureSpec, heightMeasureSpec)
        measureChild(childView, widthMeasureSpec, heightMeasureSpec)
    }
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // While the content is pulled down, an upward scroll first takes back the pull. If dy
        // exceeds the offset, only the part that closed the pull is reported as consumed and the
        // offset drops to zero.
        if (dy > 0 && dragOffset > 0) {
            if (dy > dragOffset) {
                // Only the part that closed the pull is reported as consumed here; the remainder
                // is left for the child.
                consumed[1] = dragOffset.toInt()
                dragOffset = 0f
            } else {
                dragOffset -= dy
                consumed[1] = dy
            }
            applyDragOffset()
        }

        val parentConsumed = scrollConsumed
        // Whatever the pull did not take is offered to this view's own nested-scrolling parent,
        // and that parent's consumption is added on top.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0]
            consumed[1] += parentConsumed[1]
        }
    }
    /**
     * The own parent is given the unconsumed delta first; scrollOffset[1] holds how far that moved
     * this view on screen, and it is added back in to get the remaining pull delta.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollOffset)

        val dy = dyUnconsumed + scrollOffset[1]

        // Negative dy means the content was dragged down past its top; for instance dyUnconsumed
        // -20 with scrollOffset[1] 5 gives dy -15 and adds 15 pixels to the pull, one to one,
        // unlike the halved touch path.
        if (dy < 0 && !canChildScrollUp()) {
            dragOffset += abs(dy).toFloat()
            applyDragOffset()
        }
    }
    /**
     * Starting a nested scroll resets the pull and passes the vertical axis on to this view's own
     * parent.
     */
    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes)
        startNestedScroll(axes and View.SCROLL_AXIS_VERTICAL)
        dragOffset = 0f
        nestedScrollInProgress = true
    }
    /**
     * Anything other than the Bundle written by onSaveInstanceState is ignored, including the
     * superclass state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is Bundle){
            return
        }
        lastRefreshTime = state.getLong("lastRefreshTime")
        super.onRestoreInstanceState(state.getParcelable("superState"))
    }
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().also {
            it.putParcelable("superState", super.onSaveInstanceState())
            it.putLong("lastRefreshTime", lastRefreshTime)
        }
    }
    /**
     * Only vertical nested scrolls are accepted, and none while refreshing or while a settle
     * animation runs.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean =
        isEnabled && state != RefreshState.MOVING && !refreshing && nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    override fun onStopNestedScroll(target: View) {
        parentHelper.onStopNestedScroll(target)
        nestedScrollInProgress = false
        if (dragOffset > 0) {
            pendingRefresh = true
            state = RefreshState.MOVING
            // animateReset reads dragOffset as its start value when called, so the offset can only
            // be cleared after it; the animation's end handler sets the final value.
            animateReset()
            dragOffset = 0f
        }
        stopNestedScroll()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Same guards as interception; the DOWN coordinates recorded in onInterceptTouchEvent are
        // the origin for the pull distance.
        if (!refreshing && state != RefreshState.MOVING && !nestedScrollInProgress && isEnabled && !canChildScrollUp()) {
            val isIdle = state == RefreshState.IDLE
            // Keeps ancestors from taking the gesture back while this view is tracking a pull.
            parent.requestDisallowInterceptTouchEvent(true)
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val yDiff = event.y - downY
                    // The pull moves at about half the finger's speed: a 200 pixel drag gives a
                    // dragOffset of 101 before clamping.
                    dragOffset = yDiff * 0.505f
                    pendingRefresh = true
                    applyDragOffset()
                }

                MotionEvent.ACTION_DOWN -> {}
                // A release with no pull still passes through MOVING; animateReset then ends at
                // zero and returns the state to IDLE.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    state = RefreshState.MOVING
                    animateReset()
                }
            }
            // The event is consumed only when the gesture began in IDLE, so a touch landing during
            // LOADING is passed on.
            return isIdle
        } else {
            return false
        }
    }
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    private fun applyDragOffset() {
        // Clamping here covers both input paths; for example, with a trigger of 128 pixels an
        // offset of 300 becomes 256.
        dragOffset = dragOffset.coerceIn(0f, maxDistance.toFloat())
        setViewOffset(dragOffset)

        // The arrow flips once per pull: a running animation or an already visible progress bar
        // blocks another start.
        if (dragOffset > triggerDistance && !arrowAnimator.isRunning && progressBar.visibility != View.VISIBLE) {
            arrowAnimator.start()
        }
    }

    private fun setViewOffset(offset: Float) {
        // The header is moved to the front so it draws over the content while both are shifted by
        // the same offset.
        topView.bringToFront()
        topView.y = topView.top + offset
        childView.y = childView.top + offset
    }

    fun setRefreshing(refreshing: Boolean) {
        // Repeated calls with the current value do nothing, so an animation already in flight is
        // not restarted.
        if (this.refreshing == refreshing) return
        this.refreshing = refreshing

        if (refreshing) {
            // When a pull release has already put the view in LOADING it is resting at the
            // trigger, so only the flag changes.
            if (state != RefreshState.LOADING) {
                animateToTrigger()
            }
        } else {
            pendingRefresh = false
            state = RefreshState.MOVING
            animateReset()
        }
    }

    private fun animateToTrigger() {
        val startValue = dragOffset
        // A pull already beyond the trigger keeps its distance; otherwise the target is the
        // trigger itself.
        val endValue: Float = if (startValue > triggerDistance) startValue else triggerDistance.toFloat()

        // The fraction runs 0 to 1 and is multiplied by the target, so the views slide down from
        // offset 0.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            setViewOffset((animation.animatedValue as Float) * endValue)
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dragOffset = endValue
            }
        })
        valueAnimator.duration = 300
        valueAnimator.interpolator = DecelerateInterpolator(2f)
        valueAnimator.start()
    }

    private fun animateReset() {
        val startValue = dragOffset
        // With a trigger of 128 pixels, a release at 200 gives startOffset 72 and endValue 128,
        // settling 200 to 128; a release at 100, or exactly 128, gives endValue 0 and settles to
        // zero.
        val startOffset = if (startValue > triggerDistance) startValue - triggerDistance else startValue
        val endValue = if (startOffset == startValue) 0 else triggerDistance

        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            setViewOffset(endValue + startOffset * (animation.animatedValue as Float))
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // A refresh starts only when the release was past the trigger, it came from a pull
                // rather than setRefreshing(false), and the state is still MOVING; otherwise
                // everything returns to the idle look.
                if (!pendingRefresh || endValue == 0 || state != RefreshState.MOVING) {
                    state = RefreshState.IDLE
                    dragOffset = 0f
                    progressBar.visibility = View.GONE
                    progressBar.setLoading(false)
                    arrowView.visibility = View.VISIBLE
                } else {
                    state = RefreshState.LOADING
                    // With the state already LOADING this only sets the refreshing flag, which
                    // blocks further pulls until setRefreshing(false) is called.
                    setRefreshing(true)
                    dragOffset = endValue.toFloat()
                    refreshAction()
                }
            }
        })
        valueAnimator.duration = 300
        valueAnimator.interpolator = DecelerateInterpolator(2f)
        valueAnimator.start()
    }

    override fun startNestedScroll(axes: Int): Boolean =
        childHelper.startNestedScroll(axes)
    override fun stopNestedScroll() =
        childHelper.stopNestedScroll()

}
