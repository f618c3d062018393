/*
 * Shows a MessagePopup over a fragment's view. showMessage adds defaults that target the root
 * fragment, and showSnackbar builds and displays the popup.
 */
package app.format

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.navigation8.findRootFragment
import ui.popup.MessagePopup

fun Fragment.showMessage(
    fragment: Fragment = findRootFragment(),
    onMessageShowListener: () -> Unit = {},
    title: String,
    message: String = "",
    imageId: Int = -1
) = showSnackbar(fragment, onMessageShowListener, title, message, imageId)

fun showSnackbar(
    fragment: Fragment,
    onMessageShowListener: () -> Unit,
    title: String,
    message: String,
    imageId: Int
) {
    // requireView throws if the fragment has no view, and the view must be a ViewGroup for the
    // cast; the popup is tied to that fragment's lifecycleScope.
    MessagePopup.Builder(fragment.requireView() as ViewGroup, fragment.lifecycleScope)
        .setTitle(title)
        .setMessage(message)
        .setImageId(imageId)
        .build()
        .show(onMessageShowListener)
}
