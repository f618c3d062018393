/*
 * Payment-screen helpers with no shared state: one turns a date into a short Russian day-and-month
 * label, the other picks a usable card binding from a list.
 */
package app.cart.payment

import app.obmedor.toLocalDate
import app.payment.model.PaymentCardDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * A null date gives an empty string and today's date gives "Сейчас". Any other date gives the day
 * number and the capitalised Russian month name, shortened when long.
 */
fun formatDateRu(date: Date?): String {
    val d = date?.toLocalDate()
    if (d != null && d.isEqual(LocalDate.now())) return "Сейчас"
    if (d != null) {
        val locale = Locale("ru", "RU")
        val dayDf = DateTimeFormatter.ofPattern("d", locale)
        val monthDf = DateTimeFormatter.ofPattern("MMMM", locale)
        var dayPart = d.format(dayDf)
        dayPart = dayPart.replaceFirstChar { ch ->
            if (ch.isLowerCase()) ch.uppercase(
                locale
            ) else ch.toString()
        }
        var monthPart = d.format(monthDf)
        // A month name longer than four characters keeps its first three letters plus a dot, so a
        // five-letter name becomes "abc." in form. Names of four or fewer stay whole.
        if (monthPart.length > 4) {
            monthPart = monthPart.substring(0, 3) + "."
        }
        monthPart =
            monthPart.replaceFirstChar { ch -> if (ch.isLowerCase()) ch.uppercase(locale) else ch.toString() }
        return "$dayPart $monthPart"
    }
    return ""
}

/**
 * Returns the first available card matching both code and bindingId. If no card matches, or
 * sbpFallback is true, it returns the first available card of any kind, or null when none is
 * available.
 */
fun List<PaymentCardDto>.findBinding(
    code: String,
    bindingId: String,
    sbpFallback: Boolean = false
): PaymentCardDto? {
    val target = this.firstOrNull { it.code == code && it.bindingId == bindingId && it.available }
    if (!sbpFallback && target != null) return target
    return this.firstOrNull { it.available }
}
