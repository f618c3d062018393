package formatting

import app.format.DateFormatUtils
import app.orders.history.OrderHistoryRecord

/** The dated line of an active order's card (the home tab's services row): the day of its current status. */
object OrderTitleFormatter {
    data class OrderTitle(val title: String)

    fun format(order: OrderHistoryRecord): OrderTitle =
        OrderTitle(DateFormatUtils.formatTodayTomorrowOrDayMonthLegacy(order.statusUpdated ?: order.date))
}
