package datetime

import app.format.DateFormatUtils
import java.time.LocalDate
import java.time.LocalDateTime

/** Day and time checks over the delivery times of DeliveryInfoBottomSheetView. */
object DateTime {

    fun isTomorrow(dateTime: LocalDateTime): Boolean =
        dateTime.toLocalDate().isEqual(LocalDate.now().plusDays(1))

    fun toTime(dateTime: LocalDateTime): String = DateFormatUtils.formatHourMinute(dateTime)
}
