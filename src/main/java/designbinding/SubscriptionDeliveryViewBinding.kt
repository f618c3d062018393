/*
 * Binds the subscription delivery merge layout. inflate attaches its views to the caller's parent,
 * and the binding then finds the underground icon, pharmacy name, address and interval views in
 * that parent.
 */
package designbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/subscription_delivery_view.xml, a <merge> into SubscriptionDeliveryView. */
class SubscriptionDeliveryViewBinding private constructor(private val root: ViewGroup) : ViewBinding {
    /**
     * All four lookups run in the constructor; a missing id throws there instead of on a later
     * access.
     */
    val undergroundIv: ImageView = root.findViewById(R.id.undergroundIv)
    val pharmacyNameTv: TextView = root.findViewById(R.id.pharmacyNameTv)
    val addressTv: TextView = root.findViewById(R.id.addressTv)
    val intervalTv: TextView = root.findViewById(R.id.intervalTv)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SubscriptionDeliveryViewBinding {
            // Passing a parent attaches the merged children to it; a merge layout cannot be
            // inflated without one.
            inflater.inflate(R.layout.subscription_delivery_view, parent)
            return SubscriptionDeliveryViewBinding(parent)
        }
    }
}
