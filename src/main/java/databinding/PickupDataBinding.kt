/*
 * Inflates or wraps the pickup data layout and finds its inner root, pickup button and four text
 * views. It also carries two mutable slots, a lifecycle owner and a view model, that start null.
 * Nothing in this class reads or sets them.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupButtonView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel

/** Binding of res/layout/pickup_data.xml, the A/B pickup block. */
class PickupDataBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * This is a child container inside the root, not the root itself, which getRoot returns.
     */
    val pickupInnerRoot: ConstraintLayout = rootView.findViewById(R.id.pickupInnerRoot)
    val pickupButton: PickupButtonView = rootView.findViewById(R.id.pickupButton)
    val pickupDateTv: TextView = rootView.findViewById(R.id.pickupDateTv)
    val pickupPriceInfoTv: TextView = rootView.findViewById(R.id.pickupPriceInfoTv)
    val pickupDisabledTv: TextView = rootView.findViewById(R.id.pickupDisabledTv)
    val pickupErrorTv: TextView = rootView.findViewById(R.id.pickupErrorTv)
    /**
     * Both slots are left for the owner of the binding to fill and clear; they are plain fields
     * here with no observation wiring.
     */
    var lifecycleOwner: LifecycleOwner? = null
    var viewModel: PickupViewModel? = null

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PickupDataBinding {
            val root = inflater.inflate(R.layout.pickup_data, parent, false)
            if (attachToParent) parent?.addView(root)
            // Inflation ends in bind, so both paths share one set of lookups.
            return bind(root)
        }

        /**
         * bind wraps a view inflated elsewhere, which must already contain every id above.
         */
        fun bind(view: View): PickupDataBinding = PickupDataBinding(view)
    }
}
