package deliverytypes

import androidx.annotation.DrawableRes
import ru.sylalio.lanmenix.R

/** The ways an order can reach the customer, each with the icon the delivery-type row shows. */
enum class DeliveryType(@DrawableRes val icon: Int) {
    FAST_DELIVERY(R.drawable.ic_fast_delivery),
    DELIVERY(R.drawable.ic_delivery),
    PICKUP(R.drawable.ic_pickup),
}
