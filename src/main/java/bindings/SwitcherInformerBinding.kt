/*
 * Binds the switcher informer layout: an image, a title and a subtitle, plus a LanmenixSwitcher.
 * inflate inflates it and adds it to the parent when asked.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher

/** Binding of res/layout/switcher_informer.xml (LanmenixSwitcherInformerView's content). */
class SwitcherInformerBinding private constructor(private val root: View) : ViewBinding {
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val titleInformerTextView: TextView = root.findViewById(R.id.titleInformerTextView)
    val subtitleInformerTextView: TextView = root.findViewById(R.id.subtitleInformerTextView)
    /**
     * The view under this id must be a LanmenixSwitcher, or building the binding throws a cast
     * error.
     */
    val informerSwitcher: LanmenixSwitcher = root.findViewById(R.id.informerSwitcher)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SwitcherInformerBinding {
            // The layout is inflated unattached, then added only when attachToParent is true and
            // the parent is non-null.
            val root = inflater.inflate(R.layout.switcher_informer, parent, false)
            if (attachToParent) parent?.addView(root)
            return SwitcherInformerBinding(root)
        }
    }
}
