package takeaway

import ru.sylalio.lanmenix.core.common.model.DbModel

/** How a cart item can be taken: stored in the `isPickupAvailable` and `isDeliveryAvailable` columns of `cart_item`. */
data class TakeAwayDbEntity(
    val isPickupAvailable: Boolean = false,
    val isDeliveryAvailable: Boolean = false,
) : DbModel
