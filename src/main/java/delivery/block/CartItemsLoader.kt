/*
 * Fetches addresses from the repository, returning null when the call fails or yields no
 * addresses.
 */
package delivery.block

import address2.AddressRepo
import app.flow4.ValvabexRepository

/**
 * Загрузчик адресов корзины
 *
 */
class CartItemsLoader(
    private val repoValvabex: ValvabexRepository,
) {
    suspend fun loadItems(): List<AddressRepo>? {
        var cartList = repoValvabex.getAddresses().getOrNull()

        return cartList?.addresses?.takeIf { it.isNotEmpty() }
    }
}
