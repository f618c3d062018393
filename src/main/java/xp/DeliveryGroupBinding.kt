/*
 * Wraps an inflated delivery group view and finds its root layout, courier data view and pickup
 * data view by id once, when the binding is built. Every instance comes from bind, and inflate
 * ends in bind as well. lifecycleOwner is a field callers may set; this class never reads it.
 */
package xp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.ABTestDeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.ABTestPickupDataView

/** Binding of res/layout/delivery_group.xml, the A/B delivery group. */
class DeliveryGroupBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup is assigned to a non-null type, so bind throws if the layout lacks one of these
     * ids.
     */
    val deliveryTypesRootABTest: ConstraintLayout = rootView.findViewById(R.id.deliveryTypesRootABTest)
    val deliveryDataViewDeliveryGroupCourierABTest: ABTestDeliveryDataView = rootView.findViewById(R.id.deliveryDataViewDeliveryGroupCourierABTest)
    val pickupDataViewDeliveryGroupPickupABTest: ABTestPickupDataView = rootView.findViewById(R.id.pickupDataViewDeliveryGroupPickupABTest)
    var lifecycleOwner: LifecycleOwner? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeliveryGroupBinding {
            // Inflating with attach false still uses the parent's layout params; the root is then
            // added only when attachToParent is true and a parent is given.
            val root = inflater.inflate(R.layout.delivery_group, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): DeliveryGroupBinding = DeliveryGroupBinding(view)
    }
}
