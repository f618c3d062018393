/*
 * Inflates the multiselect layout straight into the parent it is given and finds its five child
 * views there. Because the parent is the root, getRoot returns that same container, not a new
 * view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/multiselect.xml (a merge layout: the legacy MultiselectView is its parent). */
class MultiselectBinding private constructor(private val root: ViewGroup) : ViewBinding {
    /**
     * Each lookup runs once, at construction, after inflate has added the children, so the parent
     * must hold every one of these ids by then.
     */
    val selectAllCheckbox: CheckBox = root.findViewById(R.id.selectAllCheckbox)
    val selectAllText: TextView = root.findViewById(R.id.selectAllText)
    val deleteButton: View = root.findViewById(R.id.deleteButton)
    val deleteIcon: ImageView = root.findViewById(R.id.deleteIcon)
    val selectedCountText: TextView = root.findViewById(R.id.selectedCountText)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MultiselectBinding {
            // The two-argument inflate attaches the inflated children to parent, which a merge
            // layout needs, so no addView follows.
            inflater.inflate(R.layout.multiselect, parent)
            return MultiselectBinding(parent)
        }
    }
}
