/*
 * Keeps references to the address card's two texts and two icons, built in one step by inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Views of res/layout/lanmenix_address_card_view.xml. */
class AddressCardViewBinding private constructor(
    private val rootView: View,
    val addressText: TextView,
    val availabilityText: TextView,
    val mapIcon: ImageView,
    val bottomIcon: ImageView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent must be non-null because it supplies the root's layout params during
         * inflation. When attachToParent is true, the root is added to the parent afterwards.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): AddressCardViewBinding {
            val root = inflater.inflate(R.layout.lanmenix_address_card_view, parent, false)
            if (attachToParent) parent.addView(root)
            // The binding's root is the card view itself, never the parent, whichever way
            // attachToParent is set.
            return AddressCardViewBinding(
                root,
                root.findViewById(R.id.addressText),
                root.findViewById(R.id.availabilityText),
                root.findViewById(R.id.mapIcon),
                root.findViewById(R.id.bottomIcon),
            )
        }
    }
}
