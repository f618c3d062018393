/*
 * Inflates the offer header informer layout, attaches it on request, and finds its image and title
 * views under the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/offer_header_informer.xml (OfferHeaderInformerView's content). */
class OfferHeaderInformerBinding private constructor(private val root: View) : ViewBinding {
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val titleInformerTextView: TextView = root.findViewById(R.id.titleInformerTextView)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferHeaderInformerBinding {
            // With a null parent, the root's layout attributes from the XML get no parent to build
            // layout params from.
            val root = inflater.inflate(R.layout.offer_header_informer, parent, false)
            // With a null parent, attachToParent is ignored and the detached binding is still
            // returned.
            if (attachToParent) parent?.addView(root)
            return OfferHeaderInformerBinding(root)
        }
    }
}
