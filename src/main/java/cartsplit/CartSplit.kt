package cartsplit

import app.cart.model.CartItem
import ru.sylalio.lanmenix.core.data.model.pickup.PickupInfo

/** Splits the cart into the items [info]'s pickup point has (first) and the rest (second). */
fun List<CartItem>.split(info: PickupInfo): Pair<List<CartItem>, List<CartItem>> {
    val availableIds = info.available.map { it.offerId }.toSet()
    return partition { it.id in availableIds }
}
