package delivery.block

import address2.Address
import valvabex.ValvabexRepository

/**
 * Загрузчик адресов корзины
 *
 */
class CartItemsLoader(
    private val repoValvabex: ValvabexRepository,
) {
    suspend fun loadItems(): List<Address>? {
        var cartList = repoValvabex.getCarts().getOrNull()

        // An empty address list is returned as null, so callers handle one "nothing to show" case.
        return cartList?.addresses?.takeIf { it.isNotEmpty() }
    }
}
