/*
 * Picks which main-screen service entries to show and in what order. loadMainServices first reads
 * login state, the active-order count, the selected pickup point and the region settings. It then
 * fetches the catalogue's service list, drops null and inactive entries, applies a visibility rule
 * per service name, and sorts with ActiveFirstComparator so active-order entries come first. A
 * failed catalogue fetch gives an empty list.
 */
package mainscreen.services

import app.config.FeatureFlagChecker
import app.config.RemoteConfigKey
import app.mainservices.ServiceType
import app.pickuppoints.cache.DeliveryRepository
import app.checkout2.OrderRepository
import app.pelsara.UserRepository
import app.obmedor.isAtLeastTwoWeeksAgo
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo

class GetMainServicesUseCase(
    private val catalogueRepo: RepoCatalogue,
    private val userRepo: UserRepository,
    private val orderRepo: OrderRepository,
    private val deliveryRepo: DeliveryRepository,
    private val regionsRepo: RegionRepository
) {
    suspend fun loadMainServices(): List<MainServiceRepo> {
        // These four lookups run before the catalogue fetch, so each one happens even when that
        // fetch fails and an empty list is returned.
        val isLoggedIn = userRepo.isLoggedIn()
        // A null active-order count counts as zero. The count must be above one, so two or more
        // orders show ACTIVE_ORDERS.
        val hasMultipleActiveOrders = (orderRepo.getOrderActiveCount() ?: 0) > 1
        val selectedPointId = deliveryRepo.getSelectedPickupPoint()
        val regionSettings = regionsRepo.getSettings()
        // Null settings or null features both make this false, which hides AID_KIT_MAP.
        val showSubwayMap = regionSettings?.features?.isPickup == true

        // getOrNull turns a failed result into null, and the elvis then returns an empty list at
        // once.
        val allServices = catalogueRepo.getMainServices().getOrNull() ?: return emptyList()

        return allServices
            .filterNotNull()
            .filter { service ->
                if (!service.active) return@filter false
                // Names not matched here fall to else and stay visible once active; because &&
                // short-circuits, getSberBonusesTimestamp is read only for a SBER_BONUS entry
                // whose remote flag is on.
                when (service.name) {
                    ServiceType.ACTIVE_ORDER.code    -> isLoggedIn
                    ServiceType.ACTIVE_ORDERS.code   -> isLoggedIn && hasMultipleActiveOrders
                    ServiceType.SBER_BONUS.code      -> FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED) &&
                            !userRepo.getSberBonusesTimestamp().isAtLeastTwoWeeksAgo()
                    // Needs both the region pickup feature and a selected pickup point ID above 1;
                    // an ID of 1 or less hides the entry.
                    ServiceType.AID_KIT_MAP.code     -> showSubwayMap && selectedPointId > 1
                    else                              -> true
                }
            }
            .sortedWith(ActiveFirstComparator())
    }

    // Puts the active order services before all others
    private class ActiveFirstComparator : Comparator<MainServiceRepo> {
        override fun compare(first: MainServiceRepo, second: MainServiceRepo): Int {
            val firstPriority = if (first.name == ServiceType.ACTIVE_ORDER.code ||
                first.name == ServiceType.ACTIVE_ORDERS.code) 0 else 2
            val secondPriority = if (second.name == ServiceType.ACTIVE_ORDER.code ||
                second.name == ServiceType.ACTIVE_ORDERS.code) 0 else 2
            // sortedWith is stable, so entries with equal priority keep catalogue order: [A,
            // ACTIVE_ORDER, B] becomes [ACTIVE_ORDER, A, B].
            return compareValues(firstPriority, secondPriority)
        }
    }
}
