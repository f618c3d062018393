package deliverymodule

import resources.R

/** View ids of the delivery module's layouts. */
object DeliveryIds {
    /** The fragment container of the delivery activities. */
    val container: Int get() = R.id.container
}
