package app.cart.offers

import app.pickup.PickupFilter
import app.promo2.InstallmentRepo
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import java.time.LocalDate

/**
 * The pickup points of an order with the filters that can narrow them (the old cart's pickup map, PickupPointsViewModel):
 * the collection-time filters need the points' pickup dates ([setDates]); installments are offered only where the
 * region and the remote config allow them, and with the Lanmenix-only setting only at the chain's own pharmacies.
 */
class OrderPickupList(
    items: List<PickupPoint>,
    private val installment: InstallmentRepo,
    private val isInstallmentAvailable: Boolean,
    private val isInstallmentOwnOnly: Boolean,
) {
    private var points: List<PickupPoint> = items
    private var dates: Map<Int, PickupInfo> = emptyMap()
    private var hasDates = false

    /** Every point, no filter on. */
    val filteredItems: List<PickupPoint> get() = points

    /** Takes new points; [withDates] tells whether their pickup dates are known (the checkout loads them). */
    fun updateItems(items: List<PickupPoint>, withDates: Boolean) {
        points = items
        hasDates = withDates
    }

    fun setDates(infos: List<PickupInfo>) {
        dates = infos.associateBy { it.id }
    }

    /** The filters that leave at least one point. */
    fun getAvailableFilters(): List<PickupFilter> =
        PickupFilter.entries.filter { filter -> filter != PickupFilter.ERROR && points.any { matches(it, filter) } }

    /** The points that pass every active filter. */
    fun filterItems(active: Set<PickupFilter>): List<PickupPoint> = points.filter { point -> active.all { matches(point, it) } }

    private fun matches(point: PickupPoint, filter: PickupFilter): Boolean {
        val info = dates[point.id]
        val day = info?.pickupDate?.toLocalDate()
        return when (filter) {
            PickupFilter.ALL_AVAILABLE -> hasDates && info != null && !info.isUnavailablePharm && !info.isPartiallyAvailable
            PickupFilter.IN_HOUR -> hasDates && info?.inOneHour == true
            PickupFilter.TODAY -> hasDates && day == LocalDate.now()
            PickupFilter.TOMORROW_OR_LATER -> hasDates && day != null && day.isAfter(LocalDate.now())
            PickupFilter.ALL_DAY -> point.timeSchedule.contains("24")
            PickupFilter.ONLINE_AVAILABLE -> point.isOnlinePaymentAvailable && !point.cashOnly
            PickupFilter.SBER_BONUSES -> !point.isPartner
            PickupFilter.INSTALLMENT -> isInstallmentAvailable && installment.maxSum > 0 && (!isInstallmentOwnOnly || !point.isPartner)
            PickupFilter.ERROR -> false
        }
    }
}
