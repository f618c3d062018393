package analytics.events3

/**
 * The delivery type a cart item is logged with: an item sold without a prescription can be
 * delivered, any other is for pickup only.
 */
object DeliveryTypeEvents {

    fun deliveryType(withoutRecipe: Boolean): String = if (withoutRecipe) "delivery" else "pickup"
}
