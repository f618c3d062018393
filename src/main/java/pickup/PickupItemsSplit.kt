package pickup

import app.cart.model.CartItem
import delivery.model.PickupInfo

/**
 * Splits the cart items into those the pickup point has (in stock or to be brought in) and those it lacks,
 * matched by offer id; the order of the items stays as given.
 */
fun splitItemsByPickup(items: List<CartItem>, pickupInfo: PickupInfo): Pair<List<CartItem>, List<CartItem>> {
    val ids = (pickupInfo.available + pickupInfo.preorder).map { it.offerId }.toSet()
    return items.partition { it.id in ids }
}
