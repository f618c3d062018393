/*
 * Declares the order-history DAO: reads of whole orders with their related rows, updates on a
 * single order by id, and a separate insert for each table. Saving one order therefore takes
 * several insert calls.
 */
package app.order.repo2

import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel

/** Room DAO of the order history tables (implemented by OrderHistoryDaoImpl). */
interface OrderDao {
    suspend fun markEvaluated(id: Int)

    suspend fun getOrderById(id: Int): FullOrderHistoryDbModel?

    suspend fun getFirstBonusEarnWithdraw(): BonusEarnWithdrawDbModel?

    suspend fun refuseEvaluationOnMainScreen(id: Int)

    suspend fun getActiveOrders(): List<FullOrderHistoryDbModel>

    suspend fun getAllOrders(): List<FullOrderHistoryDbModel>

    suspend fun getFirstOrderWithStatusCode(): FullOrderHistoryDbModel?

    suspend fun getLatestOrder(): FullOrderHistoryDbModel?

    suspend fun deleteAllOrders()

    suspend fun getLatestActiveOrder(): FullOrderHistoryDbModel?

    suspend fun getEvaluatedOrders(): List<FullOrderHistoryDbModel>

    /**
     * Takes limit and offset rather than a page number, so a caller converting from
     * LocalPaymentSource.getPage computes the offset itself.
     */
    suspend fun getOrdersPage(limit: Int, offset: Int): List<FullOrderHistoryDbModel>

    suspend fun insertOrderItems(list: List<OrderItemDbModel>)

    suspend fun insertPickupPoint(model: PickupPointDbModel)

    suspend fun insertBonusEarnWithdraw(model: BonusEarnWithdrawDbModel)

    /**
     * Inserts only the order row. Its items, pickup point and bonus record go through their own
     * insert calls.
     */
    suspend fun insertOrderHistory(model: OrderHistoryDbModel)
}
