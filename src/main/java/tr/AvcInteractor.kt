package tr

import ru.sylalio.lanmenix.core.data.model.CartItemRepo

/** The cart's items as the city list keeps them to compare after the sync. */
interface AvcInteractor {
    fun loadCartItems(): List<CartItemRepo>
}
