/*
 * Loads one list of orders for a status, deciding whether the repository should refresh. The
 * decision uses the time since `getOrderLimit()` and the filter type.
 */
package app.invocation

import app.checkout2.OrderRepository
import app.storage2.OrdersFilterType
import orders.OrdersStatus
import java.util.Date
import ru.sylalio.lanmenix.core.model.constants.Constants
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

class GetOrdersUseCase(
    private val repoOrder: OrderRepository,
) {

    suspend fun fetchOrders(
        filter: OrdersFilterType,
        status: OrdersStatus,
        page: Int
    ): List<*> {
        // cached orders are considered fresh for five minutes
        val isForceRefresh = (Date().time - repoOrder.getOrderLimit()) < Constants.FIVE_MINUTES
        // `FORCE` affects only the active branch. The completed branch below uses `isForceRefresh`
        // alone.
        val shouldRefresh = filter == OrdersFilterType.FORCE || isForceRefresh

        return when (status) {
            OrdersStatus.ACTIVE -> {
                // Active orders use the fixed active filters and ignore `page`. A null repository
                // result becomes an empty list.
                val activeParams = PaginationSortAndFilterParams(
                    filters = PaginationSortAndFilterParams.activeOrdersFilters().toMutableMap()
                )

                repoOrder.getOrderHistory(activeParams, shouldRefresh)?.toList() ?: emptyList()
            }
            OrdersStatus.COMPLETED -> {
                // Completed orders are paged by `page` with default sort and filters.
                val historyParams = PaginationSortAndFilterParams(page)

                repoOrder.getOrders(historyParams, refresh = isForceRefresh)
            }
        }
    }
}
