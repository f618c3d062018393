package avc

import ru.sylalio.lanmenix.core.data.model.CartItemRepo

/** The cart's items as the address map and the city list (tr.AvcInteractor) keep them to compare after the sync. */
interface AvcInteractor {
    fun getCartItems(): List<CartItemRepo>

    /** The city list's name for [getCartItems]. */
    fun loadCartItems(): List<CartItemRepo> = getCartItems()
}
