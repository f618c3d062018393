package formatting

import app.format.DateFormatUtils
import java.time.LocalDateTime

/** The day of a delivery time ("15 декабря"), as DeliveryInfoBottomSheetView shows it. */
object DateFormatter {

    fun formatDate(dateTime: LocalDateTime): String = DateFormatUtils.formatRussianDayMonth(dateTime)
}
