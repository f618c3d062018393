/*
 * Helpers that act on a fragment only while it has an activity or a view: setting the title and
 * showing the keyboard.
 */
package sn0

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import rn0.ViewExtensions

object FragmentExtensions {
    fun setToolbarTitle(fragment: Fragment, title: String) {
        // A detached fragment has no activity, so the call then does nothing.
        val activity = fragment.activity ?: return
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
        activity.title = title
    }

    fun showKeyboard(fragment: Fragment, view: View) {
        if (fragment.view == null) return
        view.requestFocus()
        ViewExtensions.showKeyboard(view)
    }
}
