/*
 * Inflates the multiselect bar's merge layout straight into a given parent and then finds its
 * select-all checkbox, its label and its delete button there. Because a merge layout has no root
 * of its own, the parent serves as the binding's root.
 */
package j00

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/multiselect_view.xml (a merge layout: the cart's MultiselectView is its parent). */
class MultiselectViewBinding private constructor(private val root: ViewGroup) : ViewBinding {
    val selectAllCheckbox: CheckBox = root.findViewById(R.id.selectAllCheckbox)
    val selectAllText: TextView = root.findViewById(R.id.selectAllText)
    val deleteButton: Button = root.findViewById(R.id.deleteButton)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): MultiselectViewBinding {
            // A merge layout attaches its views to parent while it inflates, so the lookups in the
            // constructor search parent itself.
            inflater.inflate(R.layout.multiselect_view, parent)
            return MultiselectViewBinding(parent)
        }
    }
}
