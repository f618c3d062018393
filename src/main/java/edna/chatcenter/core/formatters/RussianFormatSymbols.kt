package edna.chatcenter.core.formatters

import java.text.DateFormatSymbols
import java.util.Locale

/** Russian date symbols with the months in the genitive ("15 января"), as a day-and-month date reads. */
class RussianFormatSymbols : DateFormatSymbols(Locale("ru")) {
    init {
        months = arrayOf(
            "января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря",
        )
    }
}
