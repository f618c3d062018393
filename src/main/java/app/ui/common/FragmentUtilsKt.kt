/*
 * Small Fragment and Context helpers for announcements, drawables, plural strings and the soft
 * keyboard. Each tolerates a fragment without a context: the drawable helper returns null, the
 * plural helpers return an empty string and hideKeyboard does nothing.
 */
package app.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.AccessibilityAnnouncer

/**
 * The text goes to AccessibilityAnnouncer.announce with the fragment's possibly null context, not
 * to a Toast.
 */
fun Fragment.showToast(text: String) {
    AccessibilityAnnouncer.announce(context, text)
}

fun Fragment.getContextDrawable(@DrawableRes id: Int): Drawable? = context?.let {
    ContextCompat.getDrawable(it, id)
}

fun Context.getQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any,
) = this.resources?.getQuantityString(id, quantity, *formatArgs).orEmpty()

fun Fragment.getFragmentQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any,
) = context?.resources?.getQuantityString(id, quantity, *formatArgs).orEmpty()

fun Fragment.hideKeyboard(view: View?) {
    val imm = context?.let { it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    imm?.hideSoftInputFromWindow(view?.windowToken, 0)
}
