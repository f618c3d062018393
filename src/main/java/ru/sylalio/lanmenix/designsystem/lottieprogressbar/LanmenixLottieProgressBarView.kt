/*
 * Frame wrapping a LanmenixLottieProgressBar that delays becoming visible: showing launches a
 * coroutine that waits the loader timeout, unless hideImmediately is set, before calling the real
 * setVisibility, while hiding cancels that pending job at once. Attributes read once in init
 * decide the delay, whether an accessibility announcement is made and its text. The job is also
 * cancelled when the view detaches.
 */
package ru.sylalio.lanmenix.designsystem.lottieprogressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.AccessibilityAnnouncer
import app.ui.isAccessibilityActive as isAccessibilityEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.R
import app.resources2.ViewIds as IdResources
import app.resources2.StringRes as StringResources
import app.resources2.LoaderTimeoutHolder as TimingResources

/**
 * Вьюшка лоадера с ОТЛОЖЕННОЙ ОТРИСОВКОЙ. При показе лоадер появляется не сразу, а через
 * [TimingResources.loaderTimeout], если не включён hideImmediately.
 **/
class LanmenixLottieProgressBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Resolved on first use rather than at construction; once resolved, the same scope is kept for
     * the life of the view.
     */
    private val coroutineScope: CoroutineScope by lazy {
        // Берём lifecycleScope владельца из дерева View, иначе - собственный scope на Main
        this.findViewTreeLifecycleOwner()?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
    }
    /**
     * Pending or finished show job; non-null and not completed means a delayed show is in
     * progress.
     */
    private var animationJob: Job? = null

    private val animateEnabled: Boolean
    private val message: String
    private val hideImmediately: Boolean

    init {
        val view = LanmenixLottieProgressBar(
            context = context,
            attributeSet = attributeSet,
            defStyleAttr = defStyleAttr,
        ).apply {
            id = IdResources.lottieProgressBar
        }
        addView(view)

        val typedArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.LanmenixLottieProgressBarView)

        // Announcing needs both the attribute (default true) and active accessibility; the
        // attribute true with accessibility off gives false.
        animateEnabled = typedArray.getBoolean(
            R.styleable.LanmenixLottieProgressBarView_animateEnabled,
            true
        ) && context.isAccessibilityEnabled()
        message = typedArray.getString(R.styleable.LanmenixLottieProgressBarView_message) ?: context.getString(
            StringResources.loading
        )
        hideImmediately = typedArray.getBoolean(
            R.styleable.LanmenixLottieProgressBarView_hideImmediately,
            false
        )
        typedArray.recycle()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops a pending delayed show so it cannot make the view visible after detaching.
        animationJob?.cancel()
    }

    // Показ откладывается на TimingResources.loaderTimeout, скрытие отменяет отложенный показ
    override fun setVisibility(visibility: Int) {
        // Only a change to VISIBLE from another state is delayed; VISIBLE while already visible
        // falls through to the last branch unchanged.
        if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE) {
            // A show already pending is not restarted, so repeated show calls keep the original
            // delay.
            if (animationJob != null && !(animationJob!!.isCompleted)) {
                return
            }

            animationJob = coroutineScope.launch {
                if (!hideImmediately) {
                    delay(
                        TimingResources.loaderTimeout.invoke()
                    )
                }
                // Guards against a cancellation that lands after the delay, so a cancelled job
                // never shows the view.
                if (isActive) {
                    if (animateEnabled) {
                        AccessibilityAnnouncer.announce(context, message)
                    }
                    super.setVisibility(visibility)
                }
            }
        } else if (visibility != View.VISIBLE) {
            // Clearing the job lets the next show launch a fresh delayed job.
            animationJob?.cancel()
            animationJob = null

            super.setVisibility(visibility)
        } else {
            super.setVisibility(visibility)
        }
    }
}
