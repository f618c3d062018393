/*
 * Binds the delivery info sheet's views: the address field, a loading state, an empty search
 * state, three delivery type views and the address button. bind checks every id and fails at once,
 * naming the missing view's resource. A layout edit that drops an id therefore shows up at bind
 * time rather than at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryTypeView

/** Views of res/layout/delivery_info.xml (DeliveryInfoBottomSheetView). */
class DeliveryInfoBinding private constructor(
    private val rootView: LinearLayout,
    val addressField: TextView,
    val closeIconIv: ImageView,
    val loadingLayout: FrameLayout,
    val progressBar: ProgressBar,
    val infoLoadingTitle: TextView,
    val emptySearchResultBackgroundIv: ImageView,
    val emptySearchResultIv: ImageView,
    val emptySearchResultTv: TextView,
    val infoTitle: TextView,
    val fastDeliveryView: LanmenixDeliveryTypeView,
    val deliveryView: LanmenixDeliveryTypeView,
    val pickupView: LanmenixDeliveryTypeView,
    val chooseAddressButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates with no parent and without attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DeliveryInfoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeliveryInfoBinding {
            // Inflated detached and then optionally added, so bind receives the layout's own root.
            val root = inflater.inflate(R.layout.delivery_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DeliveryInfoBinding {
            // ViewBindings.findChildViewById returns null for an absent id. The elvis operator
            // turns that into a NullPointerException whose message ends with the resource name in
            // package:id/name form, for example naming pickupView.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )
            // The arguments follow the constructor order. Each call's T is inferred from its
            // parameter, so a view of the wrong class fails with a cast error here. The root
            // itself must be a LinearLayout.
            return DeliveryInfoBinding(
                rootView as LinearLayout,
                required(R.id.addressField),
                required(R.id.closeIconIv),
                required(R.id.loadingLayout),
                required(R.id.progressBar),
                required(R.id.infoLoadingTitle),
                required(R.id.emptySearchResultBackgroundIv),
                required(R.id.emptySearchResultIv),
                required(R.id.emptySearchResultTv),
                required(R.id.infoTitle),
                required(R.id.fastDeliveryView),
                required(R.id.deliveryView),
                required(R.id.pickupView),
                required(R.id.chooseAddressButton),
            )
        }
    }
}
