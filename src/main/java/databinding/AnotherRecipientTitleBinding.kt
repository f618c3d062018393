/*
 * Inflates the another_recipient_title layout and exposes its single check box.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/another_recipient_title.xml (the checkout's "another recipient" check, AnotherRecipientTitleView). */
class AnotherRecipientTitleBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Found once, at construction, in the inflated root; later changes to the view tree do not
     * update this reference.
     */
    val checkBox: CheckBox = root.findViewById(R.id.checkBox)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnotherRecipientTitleBinding {
            // Inflated detached and then optionally added, so the returned root is the layout's
            // own view. A null parent skips the add.
            val root = inflater.inflate(R.layout.another_recipient_title, parent, false)
            if (attachToParent) parent?.addView(root)
            return AnotherRecipientTitleBinding(root)
        }
    }
}
