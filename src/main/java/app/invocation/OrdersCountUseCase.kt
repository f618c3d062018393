/*
 * Counts orders for a filter from `OrderRepository`'s active count and total state count.
 */
package app.invocation

import app.checkout2.OrderRepository
import java.util.Date
import ru.sylalio.lanmenix.core.model.constants.Constants
import ru.sylalio.lanmenix.core.data.catalogue.model.OrdersFilter

class OrdersCountUseCase(private val repoOrder: OrderRepository) {

    suspend fun countOrders(filter: OrdersFilter?): Int {
        // cached orders are considered fresh for five minutes
        val isForceRefresh = (Date().time - repoOrder.getOrderLimit()) < Constants.FIVE_MINUTES

        return when (filter) {
            // `coroutine` is the inverse of the refresh flag. A null count becomes 0.
            OrdersFilter.IN_WORK -> repoOrder.fetchActiveOrders(coroutine = !isForceRefresh, useTimeout = false) ?: 0
            // Done equals total minus active. For example, a total of 10 with 3 active gives 7.
            OrdersFilter.DONE -> repoOrder.getOrderState().count - (repoOrder.fetchActiveOrders(coroutine = false, useTimeout = false) ?: 0)
            else -> repoOrder.getOrderState().count
        }
    }

}
