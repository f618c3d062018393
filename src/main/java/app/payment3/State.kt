/*
 * Whole orders screen state: the filters, the active one, and a separate OrdersPageState per
 * filter in ordersByFilter.
 */
package app.payment3

import app.order.repo.OrdersHistoryInfoModel
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OrdersFilter

data class OrdersState(
    val activeFilter: FilterValue? = OrdersFilter.getOrdersFilterList().first(),
    val filters: List<FilterValue> = OrdersFilter.getOrdersFilterList(),
    val ordersByFilter: Map<FilterValue, OrdersPageState> = emptyMap(),
    val isLoading: Boolean = false,
    val ordersCount: Int = 0,
    val timeThresholdToShowChat: Long = 0L,
    val showEvaluateItems: Boolean = false,
    val ordersIdsWithEmptyPaymentLinks: Set<Int> = emptySet(),
    val ordersInfo: OrdersHistoryInfoModel? = null,
)
