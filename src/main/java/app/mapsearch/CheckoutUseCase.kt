/*
 * Fetches pickup points from the storage config and maps a successful result into a loadable
 * model, while a failure passes through unchanged.
 */
package app.mapsearch

import app.cart2.CartCoordinatesRepo
import app.flow4.CartStorageConfig

class CheckoutUseCase(
    private val repoCheckout: CartStorageConfig,
) {
    suspend fun checkout(
        valvabexIds: List<String>?,
        userLocation: CartCoordinatesRepo?,
        cacheSize: Int,
        cacheExpiration: Int,
    ): Result<PickupPointsLoadable> {
        return repoCheckout.getPickupPoints(valvabexIds, userLocation, cacheSize, cacheExpiration).map { it.toLoadable() }
    }
}
