/*
 * Loads the delivery methods for checkout. The cart model is mapped to a request DTO through the
 * mapper strategy and sent along with the user's authorization flag. The response DTO is then
 * mapped back to the domain model. A failed network call is passed on as a failed Result, and an
 * exception thrown while mapping the response also ends as a failure.
 */
package checkout2

import app.cart2.CartInitialRepo
import checkout.CheckoutInitialRepository
import app.network.cart.CheckoutApi
import app.delivery.model.DeliveryMethods
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import app.pelsara.UserRepository

class CheckoutInitialRepositoryImpl(
    private val checkoutNetworkClient: CheckoutApi,
    private val repoUser: UserRepository,
    private val mapperStrategy: MapperStrategy
) :
    CheckoutInitialRepository {

    override suspend fun loadCheckoutInitial(cart: CartInitialRepo): Result<DeliveryMethods> {
        val requestData: CartInitialApi = with(mapperStrategy) {
            mapDto<CartInitialRepo, CartInitialApi>(cart)
        }

        val response = checkoutNetworkClient.fetchDeliveryMethods(
            requestData,
            repoUser.isAuthorized()
        )
        // The failure branch reuses the exception from the network Result as it is, so it is never
        // null there. A mapping error in the success branch is caught by runCatching and returned
        // as a failure instead of escaping this suspend function.
        return if (response.isSuccess) {
            runCatching {
                val methodsApi: DeliveryMethodApi = response.getOrThrow()
                mapperStrategy.map<DeliveryMethods, DeliveryMethodApi>(methodsApi)
            }
        } else {
            Result.failure(response.exceptionOrNull()!!)
        }
    }
}
