/*
 * Manages an overlay with a blocking layer and a progress image, shown and hidden per string key
 * through a CommonInteractor. A show call launches a coroutine that may wait for the loader
 * timeout. It then moves the progress image below a registered view if they overlap, dispatches
 * the show status and may announce text, and the job is recorded under its key. A hide for that
 * key cancels those jobs, so a show still waiting never dispatches, and then dispatches the hide
 * status at once. Detaching cancels every recorded job.
 */
package ru.sylalio.lanmenix.designsystem.progressbarview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import progress.ActivityStatus
import progress.CommonInteractor
import app.resources2.LayoutIds
import app.resources2.LoaderTimeoutHolder
import app.resources2.ResourceIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.ui.AccessibilityAnnouncer
import app.ui.DimensionUtils
import app.ui.isTalkBackEnabled

class ProgressBarWithBlockingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet,defStyleAttr) {

    private val blockingEnabled: Boolean

    private val defaultKey: String
    private val showOnAttach: Boolean
    private val showImmediately: Boolean

    private lateinit var blockingView: View
    private lateinit var progressBar: ImageView
    private lateinit var controller: CommonInteractor
    /**
     * Resolved on first use. When showOnAttach is set, that use happens in init, before the view
     * has a parent, so no lifecycle owner is found and the fallback main-thread scope is kept for
     * the view's lifetime.
     */
    private val coroutineScope: CoroutineScope by lazy { resolveLifecycleScope(this) }

    private var doNotIntersectView: View? = null

    /**
     * Maps each key to every show job launched for it. The same job is also stored in
     * blockingJobs, so both maps hold identical entries.
     */
    private val progressJobs = mutableMapOf<String, MutableList<Job>>()
    private val blockingJobs = mutableMapOf<String, MutableList<Job>>()

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)?.apply {
            val layout = this.inflate(LayoutIds.progressBarView, this@ProgressBarWithBlockingView, false)
            addView(layout) // the look-ups search the inflated content, not this view (which may carry the same id)
            blockingView = layout.findViewById(ViewIds.blockingView)
            progressBar = layout.findViewById(ViewIds.progressBar)
            controller = CommonInteractor(blockingView, progressBar)
        }
        val typedArray = context.obtainStyledAttributes(
            attributeSet,
            ResourceIds.blockingProgressBarAttrs
        )
        blockingEnabled =
            typedArray.getBoolean(
                ResourceIds.blockingProgressBarAnnounce,
                true
            ) && context.isTalkBackEnabled()
        // Holds the text passed to AccessibilityAnnouncer after each show, taken from the
        // attribute or the default string resource.
        defaultKey = typedArray.getString(ResourceIds.blockingProgressBarAnnouncementText)
            ?: context.getString(StringRes.defaultAnnouncement)

        showOnAttach = typedArray.getBoolean(ResourceIds.blockingProgressBarShowOnInit, false)
        showImmediately = typedArray.getBoolean(ResourceIds.blockingProgressBarShowImmediately, false)
        typedArray.recycle()
        if (showOnAttach) {
            showBlockingProgress()
        }
    }

    private fun resolveLifecycleScope(view: View): CoroutineScope {
        return view.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
    }

    private fun addProgressJob(job: Job, key: String) {
        if (progressJobs.containsKey(key)) {
            progressJobs[key]?.add(job)
        } else {
            progressJobs[key] = mutableListOf(job)
        }
    }

    private fun addBlockingJob(job: Job, key: String) {
        if (blockingJobs.containsKey(key)) {
            blockingJobs[key]?.add(job)
        } else {
            blockingJobs[key] = mutableListOf(job)
        }
    }

    /**
     * Lists are emptied but their keys stay in the map. Cancelling a key that was never shown does
     * nothing.
     */
    private fun cancelProgressJobs(key: String) {
        progressJobs[key]?.run {
            forEach { it.cancel() }
            clear()
        }
    }

    private fun cancelBlockingJobs(key: String) {
        blockingJobs[key]?.run {
            forEach { it.cancel() }
            clear()
        }
    }

    private fun repositionIfOverlapping() {
        doNotIntersectView?.also {
            val progressViewRect = Rect()
            progressBar.getGlobalVisibleRect(progressViewRect)
            val doNotIntersectRect = Rect()
            it.getGlobalVisibleRect(doNotIntersectRect)

            // Only vertical extents are compared. For example, a progress image with top 500 and
            // bottom 600 overlaps another view with top 400 and bottom 550, since 500 < 550 and
            // 600 > 400.
            if (progressViewRect.top < doNotIntersectRect.bottom &&
                progressViewRect.bottom > doNotIntersectRect.top
            ) {
                translateProgressBar(
                    progressViewRect,
                    doNotIntersectRect
                )
            }
        }
    }

    private fun positionWhenLaidOut() {
        when {
            // Global rects are only meaningful after layout, so otherwise the check waits for the
            // next layout of the progress image.
            progressBar.isLaidOut && !progressBar.isLayoutRequested -> repositionIfOverlapping()
            else -> progressBar.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {

                    // Removed first so the listener fires once. Each call made before layout adds
                    // its own listener.
                    view.removeOnLayoutChangeListener(this)
                    repositionIfOverlapping()

                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Jobs are cancelled but the lists are not cleared, so they keep holding the cancelled
        // jobs.
        blockingJobs.values.forEach { jobList ->
            jobList.forEach { it.cancel() }
        }
        progressJobs.values.forEach { jobList ->
            jobList.forEach { it.cancel() }
        }
    }

    fun showProgressBar(key: String = DEFAULT_KEY) {
        launchProgressUpdate(ActivityStatus.SHOW_PROGRESS_BAR, key).also {
            addProgressJob(it, key)
            addBlockingJob(it, key)
        }
    }

    /**
     * Same steps as showProgressBar. Several shows on one key each add a job, and one hide for
     * that key cancels them all.
     */
    fun showProgress(key: String) {
        launchProgressUpdate(ActivityStatus.SHOW_PROGRESS_BAR, key).also {
            addProgressJob(it, key)
            addBlockingJob(it, key)
        }
    }

    fun dismissProgress(key: String) {
        cancelProgressJobs(key)
        cancelBlockingJobs(key)
        controller.dispatch(ActivityStatus.HIDE_PROGRESS_BAR, key)
    }

    /**
     * Dispatches the hide even when the pending show for this key never reached the controller,
     * after cancelling it.
     */
    fun hideProgressBar(key: String = DEFAULT_KEY) {
        cancelProgressJobs(key)
        cancelBlockingJobs(key)
        controller.dispatch(ActivityStatus.HIDE_PROGRESS_BAR, key)
    }

    fun hideProgressBarForKey(key: String) {
        cancelProgressJobs(key)
        cancelBlockingJobs(key)
        controller.dispatch(ActivityStatus.HIDE_PROGRESS_BAR, key)
    }

    fun showBlockingProgress(key: String = DEFAULT_KEY) {
        launchProgressUpdate(ActivityStatus.SHOW_PROGRESS_BAR, key).also {
            addProgressJob(it, key)
            addBlockingJob(it, key)
        }
    }
    fun hideBlockingProgress(key: String = DEFAULT_KEY) {
        cancelProgressJobs(key)
        cancelBlockingJobs(key)
        controller.dispatch(ActivityStatus.HIDE_PROGRESS_BAR, key)
    }
    fun setDoNotIntersectView(view: View) {
        doNotIntersectView = view
    }

    private fun launchProgressUpdate(
        status: ActivityStatus,
        key: String
    ): Job {
        return coroutineScope.launch {

            if (!showImmediately) {
                delay(LoaderTimeoutHolder.loaderTimeout().toLong())
            }

            // False when a hide or detach cancelled the job during the delay, so nothing is
            // positioned, dispatched or announced.
            if (isActive) {
                positionWhenLaidOut()
                controller.dispatch(status, key)

                if (blockingEnabled) {
                    AccessibilityAnnouncer.announce(context, defaultKey)
                }
            }
        }
    }

    private fun translateProgressBar(progressViewRect: Rect, doNotIntersectRect: Rect) {
        // Moves the image so its top sits 16 dp below the other view's bottom. With the overlap
        // example, the offset is 550 - 500 = 50 px and translationY becomes 50 plus dpToPx(16).
        // The value replaces any earlier translation and is not reset when there is no overlap.
        val offsetY = doNotIntersectRect.bottom - progressViewRect.top
        progressBar.translationY = (offsetY + DimensionUtils.dpToPx(16)).toFloat()
    }

    companion object {
        private const val DEFAULT_KEY = "KEY_DEFAULT"
    }
}
