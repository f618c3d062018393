/*
 * Shows a looping progress image whose appearance is deferred. Requesting VISIBLE starts a
 * coroutine that may first wait for the shared loader timeout. It then announces a label to
 * accessibility services, starts the drawable animation, and only then applies the visibility.
 * Hiding cancels any pending coroutine and stops the animation at once. The attributes read at
 * construction fix, for the view's lifetime, whether the wait is skipped and what is announced.
 */
package ru.sylalio.lanmenix.designsystem.progressbarview

import android.content.Context
import android.graphics.drawable.Animatable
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
import app.resources2.LayoutIds
import app.resources2.LoaderTimeoutHolder
import app.resources2.StringRes
import app.resources2.ViewIds
import app.ui.AccessibilityAnnouncer
import app.ui.isTalkBackEnabled

class LanmenixAnimatedProgressBarView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val progressImage: ImageView
    private val animationEnabled: Boolean
    private val label: String
    private val showImmediately: Boolean
    private var animationJob: Job? = null
    /**
     * Resolved on first use, not at construction. If no lifecycle owner is found in the view tree,
     * a standalone main-thread scope is used, and then only the detach handler cancels the job.
     */
    private val coroutineScope: CoroutineScope by lazy { resolveLifecycleScope(this) }

    private fun resolveLifecycleScope(view: View): CoroutineScope {
        return view.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?)?.let { inflater ->
            val blockingView: View = inflater.inflate(LayoutIds.progressBarView, this, true)
                .findViewById(ViewIds.blockingView)
            blockingView.visibility = View.VISIBLE
        }

        progressImage = findViewById(ViewIds.progressBar)

        val typedArray = context.obtainStyledAttributes(attributeSet, ru.sylalio.lanmenix.R.styleable.LanmenixAnimatedProgressBarView)

        // Gates only the spoken announcement, not the animation. It is true only when the
        // attribute (default true) is set and TalkBack is on.
        animationEnabled = typedArray.getBoolean(
            ru.sylalio.lanmenix.R.styleable.LanmenixAnimatedProgressBarView_progressAnnounce, /* defValue= */ true
        ) && context.isTalkBackEnabled()
        label = typedArray.getString(ru.sylalio.lanmenix.R.styleable.LanmenixAnimatedProgressBarView_progressAnnouncementText)
            ?: context.getString(StringRes.defaultAnnouncement)
        showImmediately = typedArray.getBoolean(ru.sylalio.lanmenix.R.styleable.LanmenixAnimatedProgressBarView_progressShowImmediately, false)

        typedArray.recycle()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationJob?.run { cancel() }
    }

    override fun setVisibility(visibility: Int) {

        // While a delayed show is pending, the view is still not VISIBLE, so repeated VISIBLE
        // calls land here. The job check below keeps them from launching a second job.
        if (visibility == VISIBLE && this@LanmenixAnimatedProgressBarView.visibility != VISIBLE) {
            if (animationJob == null || animationJob?.isCompleted == true) {
                animationJob = coroutineScope.launch {
                    if (!showImmediately) {
                        delay(LoaderTimeoutHolder.loaderTimeout().toLong())
                    }

                    // Re-checked after the delay, so a hide or detach during the wait skips the
                    // announcement, the animation and the visibility change.
                    if (isActive) {
                        if (animationEnabled) AccessibilityAnnouncer.announce(context, label)
                        (progressImage.drawable as Animatable).start()
                        super.setVisibility(visibility)
                    }
                }
            }
        } else if (visibility != VISIBLE) {
            animationJob?.cancel()
            animationJob = null
            (progressImage.drawable as Animatable).stop()
            super.setVisibility(visibility)
        } else {
            // Reached when VISIBLE is requested while the view is already VISIBLE. The animation
            // is started and visibility applied at once, with no delay or announcement.
            if (visibility == VISIBLE) {
                (progressImage.drawable as Animatable).start()
            } else {
                (progressImage.drawable as Animatable).stop()
            }
            super.setVisibility(visibility)

        }
    }
}
