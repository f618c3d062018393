/*
 * Binds the expiring date merge layout. Its views are inflated straight into the given parent,
 * which becomes the binding's root, and the fields are the long and short forms' views found
 * there.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/**
 * Binding of res/layout/expiring_date.xml (a merge layout): inflate attaches its views to the parent,
 * which is also the root.
 */
class ExpiringDateBinding private constructor(private val root: ViewGroup) : ViewBinding {
    /**
     * The lookups search the whole parent, so a matching id elsewhere in that parent could be
     * found instead of the merged view.
     */
    val expiringDateLongContainer: View = root.findViewById(R.id.expiringDateLongContainer)
    val expiringDateShortContainer: View = root.findViewById(R.id.expiringDateShortContainer)
    val expiringDateLongAvailabilityTv: TextView = root.findViewById(R.id.expiringDateLongAvailabilityTv)
    val expiringDateShortAvailabilityTv: TextView = root.findViewById(R.id.expiringDateShortAvailabilityTv)
    val expiringDateLongTv: TextView = root.findViewById(R.id.expiringDateLongTv)
    val expiringDateShortTv: TextView = root.findViewById(R.id.expiringDateShortTv)
    val expiringDateShortProfitableTv: TextView = root.findViewById(R.id.expiringDateShortProfitableTv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ExpiringDateBinding {
            // A merge layout must go into a parent, so the parent is non-null and always attached,
            // with no attachToParent choice.
            inflater.inflate(R.layout.expiring_date, parent)
            // This returns the parent itself, so getRoot gives the container the merged views
            // joined.
            return ExpiringDateBinding(parent)
        }
    }
}
