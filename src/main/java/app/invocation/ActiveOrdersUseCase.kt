/*
 * Lists active orders by delegating to `GetOrdersUseCase` with a fixed status.
 */
package app.invocation

import app.storage2.OrdersFilterType
import orders.OrdersStatus

/**
 * The `status` argument is ignored and `ACTIVE` is always passed.
 */
class ActiveOrdersUseCase(private val getOrdersUseCase: GetOrdersUseCase): Invoker {
    override suspend fun invoke(
        filter: OrdersFilterType,
        status: OrdersStatus,
        page: Int
    ): List<*> = getOrdersUseCase.fetchOrders(filter, OrdersStatus.ACTIVE, page)
}
