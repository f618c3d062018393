/*
 * Wraps an already inflated alert dialog view and finds its title, message and two buttons by id
 * once, at construction.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/dialog_alert.xml (app.format.BaseDialogFragment's content). */
class DialogBinding private constructor(private val root: View) : ViewBinding {
    val title: TextView = root.findViewById(R.id.title)
    val message: TextView = root.findViewById(R.id.message)
    val positiveButton: Button = root.findViewById(R.id.positiveButton)
    val negativeButton: Button = root.findViewById(R.id.negativeButton)

    override fun getRoot(): View = root

    companion object {
        /**
         * Only bind is offered. The caller inflates the view, and this binding does no inflating
         * or attaching of its own.
         */
        @JvmStatic
        fun bind(view: View): DialogBinding = DialogBinding(view)
    }
}
