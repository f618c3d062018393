package checkout4

import app.pickuppoints.cache.DeliveryRepository

/**
 * UseCase для получения данных о местной доставке
 */
class DeliveryLoadUseCase(
    private val repoDelivery: DeliveryRepository,
) {

    /**
     * Suspends until the repository returns; no caching or mapping happens here.
     */
    suspend operator fun invoke() = repoDelivery.reloadPickupPoints(forceReload = false)
}
