package common

import android.view.View

/** Closes the soft keyboard that [view]'s window shows. */
fun hideSoftKeyboard(view: View) = ui.hideKeyboard(view)
