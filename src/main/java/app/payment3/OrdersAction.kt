/*
 * Lists the actions the orders screen can emit as a sealed set, so a when over OrdersAction can be
 * exhaustive without an else branch.
 */
package app.payment3

import app.order.repo.PaymentType
import app.storage2.OrdersFilterType
import app.orders.history.OrderHistoryRecord
import ru.sylalio.lanmenix.core.data.catalogue.model.FilterValue

sealed interface OrdersAction {
    data class LoadOrders(val type: OrdersFilterType) : OrdersAction
    /**
     * Carries the filter with the index and offset so a scroll position can belong to one filter's
     * page, matching scrollIndex and scrollOffset in OrdersPageState.
     */
    data class UpdateScrollPosition(
        val currentFilter: FilterValue,
        val index: Int,
        val offset: Int,
    ) : OrdersAction
    data object LoadNextPage : OrdersAction

    data class ChangeFilter(val position: Int) : OrdersAction
    data class PayOnline(val orderId: Int) : OrdersAction
    data object OpenCatalog : OrdersAction
    data class OfferClick(val offerId: Int) : OrdersAction
    data class OrderClick(val id: Int) : OrdersAction
    data class EvaluateClick(val orderId: Int, val selectedIndex: Int) : OrdersAction
    /**
     * paymentType is nullable, so this action may carry no chosen type.
     */
    data class ChangePaymentType(
        val order: OrderHistoryRecord,
        val paymentType: PaymentType?,
    ) : OrdersAction
    data object RefundClick : OrdersAction
}
