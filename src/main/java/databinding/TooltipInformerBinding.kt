/*
 * Inflates the tooltip informer layout, attaches it on request, and finds its image, title,
 * subtitle and radio button views. Its image and title ids match those of the offer header
 * informer binding. Each lookup searches only under this binding's own root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/** Binding of res/layout/tooltip_informer.xml (LanmenixTooltipInformerView's content). */
class TooltipInformerBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Each lookup runs once, at construction, under the inflated root.
     */
    val imageView: ImageView = root.findViewById(R.id.imageView)
    val titleInformerTextView: TextView = root.findViewById(R.id.titleInformerTextView)
    val subtitleInformerTextView: TextView = root.findViewById(R.id.subtitleInformerTextView)
    val informerRadioBtn: LanmenixRadioButton = root.findViewById(R.id.informerRadioBtn)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TooltipInformerBinding {
            // Inflated detached, with parent, when present, only supplying layout params.
            val root = inflater.inflate(R.layout.tooltip_informer, parent, false)
            // A null parent makes attachToParent a no-op.
            if (attachToParent) parent?.addView(root)
            return TooltipInformerBinding(root)
        }
    }
}
