package deliverymodule

import resources.R

/** Layouts of the delivery module's activities. */
object DeliveryBR {
    val activityDeliveryTransparent: Int get() = R.layout.delivery_transparent_activity
}
