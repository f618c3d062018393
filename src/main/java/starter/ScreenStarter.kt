package starter

import android.app.Activity
import android.view.View

/**
 * Prepares a container's root view when the container is shown: the view takes the focus from
 * whatever the activity had focused, so the key listener set on it receives the key events.
 */
class ScreenStarter {
    fun start(view: View, activity: Activity) {
        activity.currentFocus?.takeIf { it !== view }?.clearFocus()
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }
}
