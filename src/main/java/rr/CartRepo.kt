package rr

import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi

/** The cart as the e-recipe handler updates it. */
interface CartRepo {
    fun updateCart(cart: CartResponseApi)
}
