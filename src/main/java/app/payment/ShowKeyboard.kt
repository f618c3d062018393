// The pay SDK's keyboard extension: KeyboardUtils.showDelayedKeyboard calls it.
package app.payment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

internal fun Context.showKeyboard(view: View) {
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
