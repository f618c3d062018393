/*
 * Binds the filters-with-badge layout. inflate inflates it and may add it to a non-null parent,
 * and the fields hold its title, icon and badge views found by id.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/lanmenix_filters_with_badge.xml. */
class FiltersWithBadgeBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The field names are shorter than their ids, so searches for an id won't match the field
     * name.
     */
    val titleTv: TextView = root.findViewById(R.id.filtersWithBadgeTitleTv)
    val iconIv: ImageView = root.findViewById(R.id.filtersWithBadgeIconIv)
    val badgeTv: TextView = root.findViewById(R.id.filtersWithBadgeBadgeTv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FiltersWithBadgeBinding {
            // The layout is inflated unattached so the parent supplies layout params. It is added
            // only when attachToParent is true.
            val root = inflater.inflate(R.layout.lanmenix_filters_with_badge, parent, false)
            if (attachToParent) parent.addView(root)
            return FiltersWithBadgeBinding(root)
        }
    }
}
