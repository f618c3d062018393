/*
 * Applies a chosen pickup point by first passing it to the region-selection use case and then
 * making it, with its description, the cart's pickup.
 */
package app.region2

import app.cart.pricing.CartCommonInteractor

class RegionChecker(
    private val commonInteractor: CartCommonInteractor,
    private val compareRegionUseCase: CartSettings,
) : ProductLimitPolicy {
    override suspend fun checkRegion(pickupPoint: String, description: String, coordinates: String) {
        compareRegionUseCase.selectRegion(pickupPoint)
        commonInteractor.selectPickup(pickupPoint, description)
    }
}
