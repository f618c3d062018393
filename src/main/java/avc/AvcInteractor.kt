package avc

import ru.sylalio.lanmenix.core.data.model.CartItemRepo

/** The cart's items as the address map keeps them to compare after the sync. */
interface AvcInteractor {
    fun getCartItems(): List<CartItemRepo>
}
