/*
 * Looks up one pickup point by id and keeps the last result in memory. It fetches again only when
 * forced, when the requested pickup differs from the cached one's uuid, or when the cart's region
 * result has changed.
 */
package app.region2

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartResult
import app.pharmacy.model.PharmacyRepo
import app.flow4.CartStorageConfig

class CheckoutLoader(
    private val repoCheckout: CartStorageConfig,
    private val commonInteractor: CartCommonInteractor
) : CartLimitsProvider {

    private var cachedCheckout: PharmacyRepo? = null
    private var cachedRegion: CartResult? = null

    override suspend fun get(pickupUUID: String?, forceReload: Boolean): PharmacyRepo? {
        val pickup = pickupUUID ?: commonInteractor.cartState.value.pickupPoint
        val region = commonInteractor.cartResultFlow.value.cartResult

        // A fetch that fails, or that returns no points, stores null in the cache, but the region
        // is still recorded.
        if (forceReload || (cachedCheckout?.uuid ?: "") != pickup || region != cachedRegion) {
            val checkouts = repoCheckout.getPickupPointsByIds(listOf(pickup)).getOrNull()
            cachedCheckout = checkouts?.firstOrNull()
            cachedRegion = region
        }

        return cachedCheckout
    }
}
