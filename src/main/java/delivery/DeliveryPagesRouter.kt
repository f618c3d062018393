package delivery

import android.content.Context
import android.content.Intent
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import ru.sylalio.lanmenix.delivery.delivery_activity.DeliveryOrderActivity

/**
 * Opens the delivery pages in the delivery module ([DeliveryOrderActivity]): the conditions are its delivery map, whose
 * sheet tells the region's delivery.
 */
class DeliveryPagesRouter(private val context: Context) : DeliveryRouter {
    override fun open(destination: DeliveryDestination) {
        when (destination) {
            DeliveryDestination.Conditions -> context.startActivity(
                Intent(context, DeliveryOrderActivity::class.java)
                    .putExtra("address", "")
                    .putExtra("route_fragment", DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
