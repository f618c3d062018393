package usecase

import app.cart.CartRepository

/**
 * Whether the cart's prescription items all come with an electronic prescription that allows delivery
 * (the ER_MO case of the checkout): true only when there is at least one prescription item and every one
 * of them allows it.
 */
class DeliveryERecipeUseCase(
    private val repoCart: CartRepository,
) {
    suspend fun execute(): Result<Boolean> = runCatching {
        val recipeItems = repoCart.getCartItems().filter { it.recipeOnly }
        recipeItems.isNotEmpty() && recipeItems.all { it.erDeliveryAllowed }
    }
}
