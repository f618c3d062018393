/*
 * Inflates the delivery type tab layout and exposes two tabs, pickup and delivery. Each tab is
 * held as a View together with its own title and subtitle texts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/eapteka_delivery_type_tab.xml (LanmenixDeliveryTypeTabView's content). */
class EaptekaDeliveryTypeTabBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The tabs are typed as plain View, so only View members such as click listeners or selected
     * state are reachable without a cast.
     */
    val pickupTab: View = root.findViewById(R.id.pickupTab)
    val pickupTabTitle: TextView = root.findViewById(R.id.pickupTabTitle)
    val pickupTabSubtitle: TextView = root.findViewById(R.id.pickupTabSubtitle)
    val deliveryTab: View = root.findViewById(R.id.deliveryTab)
    val deliveryTabTitle: TextView = root.findViewById(R.id.deliveryTabTitle)
    val deliveryTabSubtitle: TextView = root.findViewById(R.id.deliveryTabSubtitle)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EaptekaDeliveryTypeTabBinding {
            // Inflated detached, then added only when attachToParent is true and the parent is
            // non-null.
            val root = inflater.inflate(R.layout.eapteka_delivery_type_tab, parent, false)
            if (attachToParent) parent?.addView(root)
            return EaptekaDeliveryTypeTabBinding(root)
        }
    }
}
