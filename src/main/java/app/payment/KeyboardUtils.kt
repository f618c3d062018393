/*
 * Shows the keyboard for a view after a 100 ms delay posted to the main thread.
 */
package app.payment

import android.os.Handler
import android.os.Looper
import android.view.View

internal object KeyboardUtils {
    fun View.showDelayedKeyboard(view: View) {
        // The receiver view only supplies the context, and the argument is the view passed to
        // showKeyboard.
        Handler(Looper.getMainLooper()).postDelayed({ context.showKeyboard(view) }, 100)
    }
}
