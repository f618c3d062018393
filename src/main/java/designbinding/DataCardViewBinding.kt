/*
 * A hand-written view binding for a merge layout. inflate puts the layout's views straight into
 * the given parent and wraps that parent, so the parent is the binding's root and every view below
 * is looked up in it.
 */
package designbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/data_card_view.xml, a <merge> into DataCardView. */
class DataCardViewBinding private constructor(private val root: ViewGroup) : ViewBinding {
    /**
     * Each lookup runs once, at construction. An id the layout lacks makes it throw there, since
     * the fields are non-null.
     */
    val iconPrimaryIv: ImageView = root.findViewById(R.id.iconPrimaryIv)
    val primaryTitleTv: TextView = root.findViewById(R.id.primaryTitleTv)
    val primaryTextTv: TextView = root.findViewById(R.id.primaryTextTv)
    val iconSecondaryIv: ImageView = root.findViewById(R.id.iconSecondaryIv)
    val secondaryTitleTv: TextView = root.findViewById(R.id.secondaryTitleTv)
    val secondaryTextTv: TextView = root.findViewById(R.id.secondaryTextTv)
    val iconEditIv: ImageView = root.findViewById(R.id.iconEditIv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): DataCardViewBinding {
            // A merge layout has no root of its own, so it must be inflated into a parent and
            // attached to it.
            inflater.inflate(R.layout.data_card_view, parent)
            // The binding wraps the parent passed in, not a new view, and getRoot returns that
            // parent.
            return DataCardViewBinding(parent)
        }
    }
}
