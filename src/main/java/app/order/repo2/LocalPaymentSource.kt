/*
 * Declares the local order-history store: reads by id, by status group or by page, writes that
 * save or sync records, and deletions.
 */
package app.order.repo2

import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel

/** Local store of the order history (the order database), implemented by OrderRepository over OrderDao. */
interface LocalPaymentSource {
    suspend fun deleteById(id: Int)

    /**
     * Returns a single nullable record, not a list.
     */
    suspend fun getAllCached(): FullOrderHistoryDbModel?

    suspend fun getById(id: Int): FullOrderHistoryDbModel?

    suspend fun markDelivered(id: Int)

    suspend fun getOrderHistory(): List<FullOrderHistoryDbModel>

    suspend fun getActiveOrders(): List<FullOrderHistoryDbModel>

    suspend fun getPendingOrders(): FullOrderHistoryDbModel?

    suspend fun getCompletedOrders(): List<FullOrderHistoryDbModel>

    suspend fun deleteAll()

    suspend fun getAll(): List<FullOrderHistoryDbModel>

    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getOrderIds(): List<Int>?

    suspend fun save(orders: List<FullOrderHistoryDbModel>, replaceAll: Boolean)

    /**
     * Takes a page number and page size. The DAO's getOrdersPage takes limit and offset instead.
     */
    suspend fun getPage(page: Int, pageSize: Int): List<FullOrderHistoryDbModel>

    suspend fun saveBonusEarn(model: BonusEarnWithdrawDbModel)

    suspend fun syncOrder(order: FullOrderHistoryDbModel)

    suspend fun syncEachOrder(orders: List<FullOrderHistoryDbModel>)
}
