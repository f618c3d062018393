package a60

import app.validation.PhoneMasker

/** Shows a stored phone number in the app's +7 mask; an incomplete number is shown as it is. */
object PhoneFormatter {
    fun format(phone: String): String = PhoneMasker.formatPhone(phone, isFallback = true)
}
