package usecases

import app.cart.CartRepository
import app.cart.model.CartItem
import cart.offers.AvcInteractor
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** The cart as the checkout reads it: its items and the offers loaded for them. */
class CartUseCase(
    private val repoCart: CartRepository,
    private val avcInteractor: AvcInteractor,
) {

    class CartData(val items: List<CartItem>, val offers: List<OfferRepo>)

    suspend fun getCart(): CartData =
        CartData(repoCart.getCartItems(), avcInteractor.loadCartOffers().map { it.offer })
}
