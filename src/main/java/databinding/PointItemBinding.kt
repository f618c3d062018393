/*
 * Inflates or wraps a pickup point row and exposes its card, selection radio button, title and
 * subtitle. bind finds the four views and hands them to the constructor, so inflate and bind share
 * the same lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/** Binding of point_item.xml, a pickup point row with its radio button. */
class PointItemBinding private constructor(
    private val rootView: View,
    @JvmField val infoLayerMaterialCardView: MaterialCardView,
    @JvmField val pointSelectionRadioButton: LanmenixRadioButton,
    @JvmField val pickupPointTitle: TextView,
    @JvmField val subtitleTv: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PointItemBinding {
            // The row is inflated detached. A list adapter would pass false and let the list
            // attach it.
            val root = inflater.inflate(R.layout.point_item, parent, false)
            // A null parent with true attaches nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PointItemBinding = PointItemBinding(
            rootView,
            rootView.findViewById(R.id.info_layer_material_card_view),
            rootView.findViewById(R.id.point_selection_radio_button),
            rootView.findViewById(R.id.pickup_point_title),
            rootView.findViewById(R.id.subtitle_tv),
        )
    }
}
