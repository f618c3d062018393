/*
 * Merges the informer layout's children into a given parent and exposes three of them: an emoji
 * text, a title text and an arrow image.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/eapteka_main_informer.xml, a <merge> into LanmenixMainInformerView. */
class EaptekaMainInformerBinding private constructor(private val root: ViewGroup) : ViewBinding {
    val textViewInformerEmoji: TextView = root.findViewById(R.id.textViewInformerEmoji)
    val textViewInformerTitle: TextView = root.findViewById(R.id.textViewInformerTitle)
    val imageViewInformerArrow: ImageView = root.findViewById(R.id.imageViewInformerArrow)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EaptekaMainInformerBinding {
            // The two-argument inflate attaches to the parent, which a <merge> root requires. The
            // layout's children are added straight into the parent.
            inflater.inflate(R.layout.eapteka_main_informer, parent)
            // The parent itself is the binding's root, so the lookups search all of it, including
            // any children it held before.
            return EaptekaMainInformerBinding(parent)
        }
    }
}
