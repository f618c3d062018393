/*
 * Wraps a platform AlertDialog that has a title, a message and an OK button which only closes it.
 * The Builder's chained setters collect the texts and an accent color, and build() creates the
 * dialog.
 */
package dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope

/** A message dialog over [root]'s window, built with [Builder]. */
class DialogHelper private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    class Builder(
        private val context: Context,
        private val root: ViewGroup,
        private val scope: CoroutineScope,
    ) {
        private var title: String = ""
        private var message: String = ""
        private var accentColor: Int = 0

        fun title(title: String) = apply { this.title = title }

        fun message(message: String) = apply { this.message = message }

        fun accentColor(colorId: Int) = apply { accentColor = colorId }

        fun build(): DialogHelper {
            val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            // Zero means no accent was set. The button is tinted in the show listener because the
            // dialog's buttons exist only once it is shown.
            if (accentColor != 0) {
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(context.getColor(accentColor))
                }
            }
            return DialogHelper(dialog)
        }
    }
}
