/*
 * Narrows pickup points to those matching the chosen pickup filters, using the cart's items and
 * per-point availability info. updateItems sets the candidate points, and setDates stores the
 * info; both rebuild a per-filter result cache, though updateItems rebuilds it only once info
 * exists. filterItems starts from the first active filter's cached list and runs each remaining
 * filter on the shrinking list. Before setDates, a hasDates update keeps no points.
 */
package app.cart.offers

import app.cart.model.CartItemWithOffer
import app.cart.model.RecipeType
import app.pickup.PickupFilter
import app.promo2.InstallmentRepo
import app.obmedor.DateUtils
import delivery.model.PickupInfo
import delivery.model.PickupPoint

/**
 * Helper class to handle offer filtering logic
 */
class CartOfferFilter(
    private val cartItemsWithOffers: List<CartItemWithOffer>,
    private val installmentInfo: InstallmentRepo,
    private val bonusEnabled: Boolean,
    private val onlineEnabled: Boolean
) {
    /**
     * Candidate points: the default input of every per-filter getter and the fallback of
     * filterItems.
     */
    private var filteredItems: List<PickupPoint> = emptyList()
    /**
     * Availability info per pickup id. It stays null until setDates, and while it is null every
     * id-based getter returns an empty list.
     */
    private var dates: List<PickupInfo>? = null
    /**
     * Cached result for each filter over filteredItems. It never holds an ERROR key.
     */
    private var filterResults: Map<PickupFilter, List<PickupPoint>> = emptyMap()

    /**
     * Installment points need bonuses on, no cart item that is qualifying and not excluded, and a
     * positive cart total within the installment range. Of those, it keeps online-capable points
     * whose info lists a cart offer.
     */
    private fun getInstallmentItems(
        points: List<PickupPoint> = filteredItems,
        info: List<PickupInfo>? = dates
    ): List<PickupPoint> {
        val found = cartItemsWithOffers.firstOrNull { it.cartItem.isQualifying() && !it.cartItem.isExcluded() } != null
        return if (bonusEnabled && !found) {
            val total = cartItemsWithOffers.sumOf { it.cartItem.price() }
            // Ids of info entries whose available offers include at least one cart item's offer
            // id.
            val availableIds = info?.filter {
                it.available.any { offer ->
                    cartItemsWithOffers.map { it.cartItem.offerId() }.contains(offer.offerId)
                }
            }?.map { it.getId() } ?: emptyList()
            // A total of 0, as with an empty cart, gives no points.
            val result = if (total > 0) {
                points.filter { it.isAvailableOnline(onlineEnabled) && installmentInfo.isPriceInRange(total) }
            } else emptyList()
            filterByIds(result, availableIds)
        } else emptyList()
    }

    private fun getOnlineAvailableItems(
        points: List<PickupPoint> = filteredItems,
        info: List<PickupInfo>? = dates
    ): List<PickupPoint> {
        val total = cartItemsWithOffers.sumOf { it.cartItem.price() }
        // A non-positive total, for example from an empty cart, means no point qualifies.
        if (total <= 0) return emptyList()

        val hasRecipesOrRX = cartItemsWithOffers.any { it.cartItem.isRecipe() || it.offer.isRX() }
        val availableIds = info?.filter {
            it.available.any { offer ->
                cartItemsWithOffers.map { it.cartItem.offerId() }.contains(offer.offerId)
            }
        }?.map { it.getId() } ?: emptyList()
        val result = points.filter { it.isOnlinePaymentAvailable }.filter {
            !(it.isPartner && hasRecipesOrRX) // recipes/RX not available for partner pickups
        }
        return filterByIds(result, availableIds)
    }

    private fun getSberBonusItems(
        points: List<PickupPoint> = filteredItems,
        info: List<PickupInfo>? = dates
    ): List<PickupPoint> {
        val offerIDs = info?.flatMap { it.available }?.map { it.offerId } ?: emptyList()
        val offers = cartItemsWithOffers.filter { offerIDs.contains(it.cartItem.offerId()) }
        // If any cart item found in the info has BENEFIT type, no entry passes and the result is
        // empty; otherwise entries not marked unavailable count.
        val ids = info
            ?.filter { !it.isUnavailablePharm && offers.none { it.cartItem.type() == RecipeType.BENEFIT } }
            ?.map { it.getId() } ?: emptyList()
        // && binds tighter than ||, so non-partner points always pass and partner points pass only
        // with online payment.
        val result = points.filter { it.isPartner && it.isOnlinePaymentAvailable || !it.isPartner }
        return filterByIds(result, ids)
    }

    private fun filterByIds(result: List<PickupPoint>, ids: List<String>) =
        result.filter { ids.contains(it.pickupId) }

    /**
     * Ignores the availability info, so it can be non-empty before setDates.
     */
    private fun getAllDayItems(items: List<PickupPoint> = filteredItems): List<PickupPoint> =
        items.filter { it.isRoundTheClock }

    /**
     * Runs one filter on a given list, while the info still comes from dates. ERROR always gives
     * an empty list.
     */
    private fun applyFilter(filter: PickupFilter, items: List<PickupPoint>): List<PickupPoint> {
        return when (filter) {
            PickupFilter.ALL_AVAILABLE -> getAllAvailableItems(items)
            PickupFilter.IN_HOUR -> getInHourItems(items)
            PickupFilter.TODAY -> getTodayItems(items)
            PickupFilter.TOMORROW_OR_LATER -> getTomorrowOrLaterItems(items)
            PickupFilter.ALL_DAY -> getAllDayItems(items)
            PickupFilter.ONLINE_AVAILABLE -> getOnlineAvailableItems(items)
            PickupFilter.SBER_BONUSES -> getSberBonusItems(items)
            PickupFilter.INSTALLMENT -> getInstallmentItems(items)
            PickupFilter.ERROR -> emptyList()
        }
    }

    private fun getAllAvailableItems(
        items: List<PickupPoint> = filteredItems,
        dates: List<PickupInfo>? = this.dates
    ): List<PickupPoint> {
        val ids = dates?.filterNot { it.isUnavailablePharm }?.map { it.getId() } ?: emptyList()
        return filterByIds(items, ids)
    }

    private fun getInHourItems(
        items: List<PickupPoint> = filteredItems,
        dates: List<PickupInfo>? = this.dates
    ): List<PickupPoint> {
        val ids = dates?.filter { !it.isUnavailablePharm && !it.isPartiallyAvailable && it.isInOneHour }
            ?.map { it.getId() } ?: emptyList()
        return filterByIds(items, ids)
    }

    private fun getTodayItems(
        items: List<PickupPoint> = filteredItems,
        dates: List<PickupInfo>? = this.dates
    ): List<PickupPoint> {
        val ids = dates?.filter { it.clientPickupDate?.let(DateUtils::isToday) == true && !it.isUnavailablePharm }
            ?.map { it.getId() } ?: emptyList()
        return filterByIds(items, ids)
    }

    private fun getTomorrowOrLaterItems(
        items: List<PickupPoint> = filteredItems,
        dates: List<PickupInfo>? = this.dates
    ): List<PickupPoint> {
        // A null pickup date counts as tomorrow or later, since null != true. For example, an
        // entry with no date appears here but never under TODAY.
        val ids = dates?.filter { it.clientPickupDate?.let(DateUtils::isToday) != true && !it.isUnavailablePharm }
            ?.map { it.getId() } ?: emptyList()
        return filterByIds(items, ids)
    }

    /**
     * Evaluated eagerly from the current filteredItems and dates, so it must be rerun whenever
     * either of them changes.
     */
    private fun buildFilterResults() {
        filterResults = mapOf(
            PickupFilter.ALL_AVAILABLE to getAllAvailableItems(),
            PickupFilter.IN_HOUR to getInHourItems(),
            PickupFilter.TODAY to getTodayItems(),
            PickupFilter.SBER_BONUSES to getSberBonusItems(),
            PickupFilter.INSTALLMENT to getInstallmentItems(),
            PickupFilter.ONLINE_AVAILABLE to getOnlineAvailableItems(),
            PickupFilter.TOMORROW_OR_LATER to getTomorrowOrLaterItems(),
            PickupFilter.ALL_DAY to getAllDayItems()
        )
    }

    fun filterItems(activeFilters: Set<PickupFilter>): List<PickupPoint> {
        // first() throws on an empty set, so callers must pass at least one filter. The set's
        // iteration order decides which filter is read from the cache.
        val firstFilter: PickupFilter = activeFilters.first()
        val firstResult = filterResults.getOrElse(firstFilter) { filteredItems }
        // Each later filter runs on the previous output, so only points passing all filters
        // remain. For example, {TODAY, ALL_DAY} takes the cached TODAY list and keeps its
        // round-the-clock points.
        return activeFilters
            .filter { it != firstFilter }
            .fold(firstResult) { filtered, pickupFilter -> applyFilter(pickupFilter, filtered) }
    }
    fun getFilteredItems(): List<PickupPoint> = filteredItems
    /**
     * Offers only filters with at least one point, and is empty before any cache build.
     */
    fun getAvailableFilters(): List<PickupFilter> = filterResults.filterValues { it.isNotEmpty() }.keys.toList()

    fun setDates(list: List<PickupInfo>) {
        // filteredItems is not recut by the new ids here; only updateItems applies that cut.
        dates = list
        buildFilterResults()
    }

    fun updateItems(items: List<PickupPoint>, hasDates: Boolean) {
        val dateIds = dates?.map { it.getId() } ?: emptyList()
        filteredItems = if (hasDates) filterByIds(items, dateIds) else items
        dates?.run {
            buildFilterResults()
        }
    }
}
