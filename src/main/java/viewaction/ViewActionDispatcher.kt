package viewaction

import android.app.Activity
import android.view.View
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * View-level actions (keyboard, focus, window flags) that screens queue and the auth container
 * runs against its current view and activity after each recomposition.
 */
class ViewActionDispatcher {
    private val pending = ConcurrentLinkedQueue<(View, Activity) -> Unit>()

    fun post(action: (View, Activity) -> Unit) {
        pending.add(action)
    }

    /** Runs every queued action once, in the order posted. */
    fun dispatchViewAction(view: View, activity: Activity) {
        while (true) {
            val action = pending.poll() ?: break
            action(view, activity)
        }
    }
}
