package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** A short message at the bottom of the fragment's view (none once the view is gone). */
fun Fragment.showMessage(text: String) {
    view?.let { Snackbar.make(it, text, Snackbar.LENGTH_LONG).show() }
}
