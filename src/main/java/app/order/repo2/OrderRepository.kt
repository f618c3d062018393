/*
 * Wraps an order DAO as a local payment source. Reads pass straight to DAO queries, and writes end
 * in syncOrderDetails, which inserts the order's history row and then its pickup point, bonus
 * record and items, each tagged with the order id. save picks one of two paths. One writes the
 * orders as given. The other first reads each order's cached copy and keeps its evaluation flags
 * and, for recent copies, some payment fields. It then rebuilds item and pickup keys before
 * writing.
 */
package app.order.repo2

import java.util.Date
import order.db.model.FullOrderHistoryDbModel
import order.db.model.PickupOrderDbModel
import ru.sylalio.lanmenix.core.common.model.PaymentTypeEnum
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

public class OrderRepository(
  private val orderDao: OrderDao,
) : LocalPaymentSource {
  public override suspend fun deleteById(id: Int): Unit = orderDao.markEvaluated(id)

  public override suspend fun getAllCached(): FullOrderHistoryDbModel? = orderDao.getLatestOrder()

  public override suspend fun getById(id: Int): FullOrderHistoryDbModel? = orderDao.getOrderById(id)

  public override suspend fun markDelivered(id: Int): Unit = orderDao.refuseEvaluationOnMainScreen(id)

  public override suspend fun getOrderHistory(): List<FullOrderHistoryDbModel> = orderDao.getAllOrders()

  public override suspend fun getActiveOrders(): List<FullOrderHistoryDbModel> = orderDao.getActiveOrders()

  public override suspend fun getPendingOrders(): FullOrderHistoryDbModel? = orderDao.getLatestActiveOrder()

  public override suspend fun getCompletedOrders(): List<FullOrderHistoryDbModel> = orderDao.getEvaluatedOrders()

  public override suspend fun deleteAll(): Unit = orderDao.deleteAllOrders()

  public override suspend fun getAll(): List<FullOrderHistoryDbModel> = orderDao.getAllOrders()

  override suspend fun getOrderIds(): List<Int>? {
    val full = orderDao.getAllOrders()
    val ids = full.map { it.orderHistory.id }
    // Returns null rather than an empty list when no orders are stored.
    return ids.takeIf { it.isNotEmpty() }
  }

  /**
   * Neither path deletes rows; replaceAll only selects the merging path over writing each order as
   * given.
   */
  override suspend fun save(orders: List<FullOrderHistoryDbModel>, replaceAll: Boolean) {
    if (replaceAll) {
        syncOrderList(orders)
    } else {
        syncEachOrder(orders)
    }
  }

  public override suspend fun getPage(page: Int, pageSize: Int): List<FullOrderHistoryDbModel> =
      orderDao.getOrdersPage(page, pageSize)

  override suspend fun saveBonusEarn(model: BonusEarnWithdrawDbModel) {
    // The id is forced to -1 before insert, whatever id the caller set.
    orderDao.insertBonusEarnWithdraw(model.copy(id = -1))
  }

  override suspend fun syncOrder(order: FullOrderHistoryDbModel) {
    syncOrderDetails(order)
  }

  private suspend fun syncOrderList(orders: List<FullOrderHistoryDbModel>) {
    // Taken once, so every order in the batch is checked against the same 30-minute cutoff of
    // 1,800,000 ms.
    val currentDate = Date()
    // count is the incoming order unchanged; order is the working copy that the merge steps
    // replace.
    orders.forEach { count ->
        var order = count
        val cachedOrder = getById(order.orderHistory.id)
        if (cachedOrder != null) {
            // Evaluation flags always come from the cached row, so a sync cannot reset them.
            order = order.copy(
                orderHistory =
                    order.orderHistory.copy(isEvaluated = cachedOrder.orderHistory.isEvaluated,
                        evaluationRefusedOnMainScreen = cachedOrder.orderHistory.evaluationRefusedOnMainScreen),)
            // Payment data of orders cached within the last 30 minutes is carried over
            if (cachedOrder.orderHistory.date.time >= currentDate.time - 1000 * 60 * 30) {
              val cachedOrderPaidInFull = cachedOrder.isPaidInFull
              // This reads the incoming order, while the paid-in-full flag above reads the cached
              // one.
              val cachedNewOrderCardPaid = count.isCardPaidWithoutAmount
              if (cachedOrderPaidInFull && cachedNewOrderCardPaid) {
                // The first matching branch wins, so a fully paid cached order never reaches the
                // payment-type checks.
                order =
                    order.copy(orderHistory = order.orderHistory.copy(paidSum = cachedOrder.orderHistory.price),)
              } else if (cachedOrder.orderHistory.deliveryType == DeliveryType.DELIVERY.value &&
                  cachedOrder.orderHistory.paymentType == PaymentTypeEnum.CASH.value &&
                  order.orderHistory.paymentType == PaymentTypeEnum.CARD.value) {
                // A cached delivery order paid in cash keeps CASH even when the new data reports
                // CARD.
                order =
                    order.copy(orderHistory = order.orderHistory.copy(paymentType =  PaymentTypeEnum.CASH.value
                ))
              } else if (cachedOrder.orderHistory.deliveryType == DeliveryType.PICKUP.value &&
                  cachedOrder.orderHistory.paymentType == PaymentTypeEnum.PICKUP_PAYMENT.value &&
                  order.orderHistory.paymentType == PaymentTypeEnum.CARD.value) {
                // Likewise, a cached pickup order with pickup payment keeps PICKUP_PAYMENT over an
                // incoming CARD.
                order = order.copy(orderHistory = order.orderHistory.copy(paymentType =   PaymentTypeEnum.PICKUP_PAYMENT.value))
              }
            }
        }
        // The key joins the order id, the item id and 100 × price with no separator. For example,
        // order 12, item 5 and a product rendering as 300 give "125300".
        val orderItemsWithId = order.orderItems.map { item ->
            OrderItemDbModel(uniqueStrId = """${order.orderHistory.id}${item.id}${100 * item.price}""",
                id = item.id,
                name = item.name,
                amount = item.amount,
                price = item.price,
                vendor = item.vendor,
                picture = item.picture,)
        }
        // Pickup is always replaced. When the incoming pickup is null, the new one gets pointId 0
        // and an empty date, and it always takes the order id.
        val orderHistoryWithItems: OrderHistoryDbModel = order.orderHistory.copy(statusExtended = order.orderHistory.statusExtended?.copy(id = order.orderHistory.id),
            pickup = PickupOrderDbModel(pointId =   order.orderHistory.pickup?.pointId ?: 0,
                date = order.orderHistory.pickup?.date ?: "",
                id = order.orderHistory.id,))
        order = order.copy(orderHistory = orderHistoryWithItems,
            orderItems = orderItemsWithId,
            bonusEarnWithdraw = order.bonusEarnWithdraw?.copy(id = order.orderHistory.id))
        // syncOrderDetails then also sets orderHistoryId on the pickup point, bonus record and
        // items.
        syncOrderDetails(order)
    }
  }

  override suspend fun syncEachOrder(orders: List<FullOrderHistoryDbModel>) {
    orders.forEach { order -> syncOrderDetails(order) }
  }

  private suspend fun syncOrderDetails(order: FullOrderHistoryDbModel) {
    // The history row is inserted before the dependent rows, which all reference its id.
    orderDao.insertOrderHistory(order.orderHistory)
    order.pickupPoint?.let { pickupPointDbModel ->
        orderDao.insertPickupPoint(
            pickupPointDbModel.copy(orderHistoryId = order.orderHistory.id),
        )
    }

    order.bonusEarnWithdraw?.let { earnWithdraw ->
        orderDao.insertBonusEarnWithdraw(
            earnWithdraw.copy(orderHistoryId = order.orderHistory.id),
        )
    }

    val items = order.orderItems.map { item ->
        item.copy(orderHistoryId = order.orderHistory.id)
    }
    orderDao.insertOrderItems(items)
  }

  public companion object
}
