package dateformat

import java.util.Date

/** A payment date as the cart shows it ("Сейчас" for today, else day and short month). */
fun Date.formatDateRu(): String = app.cart.payment.formatDateRu(this)
