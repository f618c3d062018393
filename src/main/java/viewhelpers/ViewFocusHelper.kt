package viewhelpers

import android.app.Activity
import android.view.View
import uiutils.hideKeyboard

/** Takes the focus off a view and hides the keyboard. */
object ViewFocusHelper {
    fun clearFocus(activity: Activity, view: View) {
        view.clearFocus()
        hideKeyboard(activity)
    }
}
