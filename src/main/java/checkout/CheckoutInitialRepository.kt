package checkout

import app.cart2.CartInitialRepo
import app.delivery.model.DeliveryMethods

/** The MVP cart's delivery methods for the cart's parameters (implemented by `checkout2.CheckoutInitialRepositoryImpl`). */
interface CheckoutInitialRepository {
    suspend fun loadCheckoutInitial(cart: CartInitialRepo): Result<DeliveryMethods>
}
