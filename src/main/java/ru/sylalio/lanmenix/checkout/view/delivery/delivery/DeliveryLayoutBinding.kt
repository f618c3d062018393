/*
 * Gives typed access to the views of the delivery_layout layout: each field is looked up by id
 * once, when the binding is built, so later reads cost nothing and always return the same view
 * objects. inflate builds the view tree and may attach it, bind wraps a tree that already exists,
 * and both end in the private constructor, the only place the lookups happen.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryInformerView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryRadioView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliverySourcesView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ABTestContactlessDeliveryView

/** Binding of res/layout/delivery_layout.xml, the A/B courier block. */
class DeliveryLayoutBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * findViewById searches the root and its descendants. An id absent from the tree, or a view of
     * another class than the field declares, makes the constructor fail rather than leave a field
     * unset.
     */
    val deliveryInnerLayout: ConstraintLayout = rootView.findViewById(R.id.deliveryInnerLayout)
    val contentLayout: LinearLayout = rootView.findViewById(R.id.contentLayout)
    val deliveryMainView: LinearLayout = rootView.findViewById(R.id.deliveryMainView)
    val deliveryRadio: DeliveryRadioView = rootView.findViewById(R.id.deliveryRadio)
    val deliveryTitleTv: TextView = rootView.findViewById(R.id.deliveryTitleTv)
    val deliveryDisabledTv: TextView = rootView.findViewById(R.id.deliveryDisabledTv)
    val deliveryPriceInfoTv: TextView = rootView.findViewById(R.id.deliveryPriceInfoTv)
    val deliverySberprimeLogoIv: ImageView = rootView.findViewById(R.id.deliverySberprimeLogoIv)
    val deliveryInformer: DeliveryInformerView = rootView.findViewById(R.id.deliveryInformer)
    val addressFilledGroup: LinearLayout = rootView.findViewById(R.id.addressFilledGroup)
    val addressTv: TextView = rootView.findViewById(R.id.addressTv)
    val addressEnabledGroup: View = rootView.findViewById(R.id.addressEnabledGroup)
    val addressDisabledGroup: View = rootView.findViewById(R.id.addressDisabledGroup)
    val pickupView: View = rootView.findViewById(R.id.pickupView)
    val intervalLayout: LinearLayout = rootView.findViewById(R.id.intervalLayout)
    val deliveryIntervalDivider: View = rootView.findViewById(R.id.deliveryIntervalDivider)
    val intervalFilledGroup: LinearLayout = rootView.findViewById(R.id.intervalFilledGroup)
    val intervalTv: TextView = rootView.findViewById(R.id.intervalTv)
    val timeView: View = rootView.findViewById(R.id.timeView)
    val intervalNotFilledGroup: LinearLayout = rootView.findViewById(R.id.intervalNotFilledGroup)
    val selectorView: View = rootView.findViewById(R.id.selectorView)
    val contactlessDivider: View = rootView.findViewById(R.id.contactlessDivider)
    val contactlessSwitch: ABTestContactlessDeliveryView = rootView.findViewById(R.id.contactlessSwitch)
    val deliverySources: DeliverySourcesView = rootView.findViewById(R.id.deliverySources)
    /**
     * Kept for the caller to set and read. Nothing in this binding uses it.
     */
    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeliveryLayoutBinding {
            // Inflating with attachToRoot false returns the layout's own root, while passing the
            // parent still lets the inflater build layout params suited to it. The view is then
            // attached by hand, and with a null parent nothing is attached.
            val root = inflater.inflate(R.layout.delivery_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): DeliveryLayoutBinding = DeliveryLayoutBinding(view)
    }
}
