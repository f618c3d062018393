/*
 * Builds the Russian text shown for an order's delivery or pickup time. Callers hold a
 * DeliveryInfo and call getDescription without checking which case they have. Each subclass
 * formats its own dates through DateFormatUtils.
 */
package app.navigation7

import app.format.DateFormatUtils
import app.orders.history.OrderStatusInfo
import java.time.LocalDateTime

sealed class DeliveryInfo {

    abstract fun getDescription(): String

    class DeliveryDescription(
        private val fromDate: LocalDateTime,
        private val toDate: LocalDateTime,
        private val storageStatus: OrderStatusInfo?
    ) : DeliveryInfo() {

        override fun getDescription(): String {
            val formatter = DateFormatUtils
            // Joins the day, the window's start time and its end time, so a window from 10:00 to
            // 14:00 ends in "с 10:00-14:00".
            return "Доставка ${formatter.formatDayOrShortDate(fromDate)}, с ${
                formatter.formatHourMinute(
                    fromDate
                )
            }-${formatter.formatHourMinute(toDate)}"
        }
    }

    class PickupDescription(
        private val readyDate: LocalDateTime,
        private val endOfStorageDate: LocalDateTime,
        private val storageStatus: OrderStatusInfo?
    ) : DeliveryInfo() {

        override fun getDescription(): String {
            // Status code "H" switches to the storage deadline instead of the ready time. A null
            // status falls through to the ready-time text.
            if (storageStatus?.code == "H") {
                return "Заберите до " + DateFormatUtils
                    .formatTodayTomorrowOrDate(endOfStorageDate)
            }
            val formatter = DateFormatUtils
            return "Выдача ${formatter.formatFromDayMonth(readyDate)} с ${
                formatter.formatHourMinute(
                    readyDate
                )
            }"
        }
    }

    object EmptyDescription : DeliveryInfo() {

        /**
         * The empty case yields an empty string, so callers get text without a null check.
         */
        override fun getDescription(): String {
            return ""
        }
    }
}
