package app.image

import android.view.View
import app.image2.ImageUtils
import aq.v0_2
import coil3.request.ViewTargetRequestDelegate
import kotlin.jvm.Synchronized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ViewTargetRequestTracker(
    private val view: View,
) : View.OnAttachStateChangeListener {

    private var isAttached = false
    private var requestDelegate: ViewTargetRequestDelegate? = null
    private var target: ModuleConfig? = null
    private var job: Job? = null

    /** Returns the current target if it can be reused, else a new one for [deferred]. */
    @Synchronized
    fun getOrCreateTarget(deferred: v0_2): ModuleConfig {
        val currentTarget = target
        // Reuse only on the main thread after the request was restarted by a re-attach.
        if (currentTarget != null &&
            ImageUtils.isMainThread() &&
            isAttached
        ) {
            // Reset so the reused target is handed out once per re-attach; the next call creates a
            // new one.
            isAttached = false
            currentTarget.bind(deferred)
            return currentTarget
        }

        // Cancel the pending clear, if any.
        job?.cancel()
        job = null

        val newTarget = ModuleConfig(view, deferred)
        target = newTarget
        return newTarget
    }

    @Synchronized
    fun clearTarget() {
        job?.cancel()
        // Release the delegate on the main thread; getOrCreateTarget cancels this job if a new
        // target arrives first.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            setRequestDelegate(null)
        }
        target = null
    }

    fun setRequestDelegate(requestDelegate: ViewTargetRequestDelegate?) {
        this.requestDelegate?.a()
        this.requestDelegate = requestDelegate
    }

    override fun onViewAttachedToWindow(v: View) {
        // Without a delegate there is nothing to restart, so isAttached stays false and no reuse
        // follows.
        val requestDelegate = requestDelegate ?: return
        isAttached = true
        requestDelegate.b()
    }

    override fun onViewDetachedFromWindow(v: View) {
        requestDelegate?.a()
    }
}
