package cart.pickup.block

import app.cart.pricing.CartCommonInteractor
import app.flow4.CartStorageConfig
import app.pharmacy.model.PharmacyRepo

/** Loads the cart's favourite pharmacies (the order draft's favourite stores); null when they could not be loaded. */
class CartTotalsCalculator(
    private val settings: CartStorageConfig,
    private val commonInteractor: CartCommonInteractor,
) {
    suspend fun getFavoritePharmacies(): List<PharmacyRepo>? {
        val ids = commonInteractor.cartState.value.favoriteStores
        if (ids.isEmpty()) return emptyList()
        return settings.getPickupPointsByIds(ids).getOrNull()
    }
}
