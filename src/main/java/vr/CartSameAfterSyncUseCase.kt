package vr

import ru.sylalio.lanmenix.core.data.model.CartItemRepo

/** Whether the cart after the region's sync still holds [before]. */
interface CartSameAfterSyncUseCase {
    suspend fun execute(before: List<CartItemRepo>): Boolean
}
