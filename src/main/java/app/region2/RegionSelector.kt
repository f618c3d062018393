/*
 * Switches the app to the region with a given code. It skips the switch if that region is already
 * current, otherwise finds a matching non-virtual region in the fetched list and confirms it.
 * After that it resets cart delivery data, emits cart events, force-refetches remote config and
 * force-starts workers. A failed fetch, no matching region or a failed confirmation ends the call
 * silently.
 */
package app.region2

import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartEvent
import app.cart2.CartDeliveryRepo
import app.cart2.CartInitialRepo
import app.config.RemoteConfig
import app.flow2.SessionView
import regions.data.RegionRepository
import worker.WorkerActions

class RegionSelector(
    private val repoCommon: SessionView,
    private val repoFirebase: RemoteConfig,
    private val repoRegions: RegionRepository,
    private val workerActions: WorkerActions,
    private val commonInteractor: CartCommonInteractor,
) : CartSettings {

    override suspend fun selectRegion(regionName: String, notify: Boolean) {
        val currentRegion = repoRegions.getCurrentRegion()

        // Проверка текущего региона
        if (regionName == currentRegion?.code) return

        val regions = repoRegions.fetchRegions(false).getOrNull() ?: return
        // Virtual regions are never selected here, even when their code matches.
        val region = regions.firstOrNull { it.code == regionName && !it.isVirtual } ?: return

        repoCommon.setLoading(true)

        repoRegions.confirmRegion(region.id).getOrElse { return }

        // The cart reset and RegionChanged event happen only when notify is set, while the
        // message, config fetch and worker start run either way.
        if (notify) {
            commonInteractor.sendEvent(CartEvent.RegionChanged(region.id))

            // Pickup carts keep their pickup but lose delivery and interval data, and delivery
            // carts get fresh delivery info.
            if (commonInteractor.cartState.value.isPickup) {
                commonInteractor.updateCart(::clearSearch)
            } else {
                commonInteractor.setDeliveryInfo(CartDeliveryRepo())
            }
        }

        commonInteractor.sendEvent(CartEvent.ShowRegionChangedMessage(region.name))

        // The config is fetched again only once the region is confirmed.
        repoFirebase.fetch(force = true)

        workerActions.start(force = true)
    }

    private fun clearSearch(data: CartInitialRepo): CartInitialRepo {
        return data.copy(
            delivery = CartDeliveryRepo(),
            intervalId = "",
        )
    }
}
