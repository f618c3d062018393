/*
 * Holds one filter's page of order history with paging and scroll position.
 */
package app.payment3

import app.orders.history.OrderHistoryRecord
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue
import ru.sylalio.lanmenix.core.data.catalogue.model.OrdersFilter

data class OrdersPageState(
    val filter: FilterValue = OrdersFilter.getOrdersFilterList().first(),
    val orders: List<OrderHistoryRecord> = emptyList(),
    val hasMore: Boolean = false,
    val offset: Int = 0,
    val scrollIndex: Int = 0,
    val scrollOffset: Int = 0,
)
