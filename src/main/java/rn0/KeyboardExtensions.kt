/*
 * Hides the soft keyboard from the window that holds a given view.
 */
package rn0

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardExtensions {
    fun hideKeyboard(view: View) {
        // as? gives null when the service is not an InputMethodManager, and then nothing is
        // hidden.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
