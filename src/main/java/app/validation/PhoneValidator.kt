/*
 * Both functions reduce the input to digits, drop one leading 7 or 8 and then require exactly ten
 * digits. One returns a Russian message with a newline, empty when valid; the other returns an
 * error value, null when valid.
 */
package app.validation

object PhoneValidator {
    fun validatePhoneMessage(phone: String?): String =
        when {
            phone == null -> "Пустой номер телефона\n"
            phone.trim { it <= ' ' }.isEmpty() -> "Пустой номер телефона\n"
            "[\\D]".toRegex().replace(phone, "").let {
                // For example, +7 (999) 123-45-67 becomes 79991234567, then 9991234567 with length
                // 10, which passes.
                if (it.startsWith("7") || it.startsWith("8")) it.substring(1) else it
            }.length < 10 -> "Слишком короткий номер телефона\n"
            "[\\D]".toRegex().replace(phone, "").let {
                if (it.startsWith("7") || it.startsWith("8")) it.substring(1) else it
            }.length > 10 -> "Слишком длинный номер телефона\n"
            else -> ""
        }

    fun validatePhone(phone: String?): PhoneError? =
        when {
            phone == null || phone.trim { it <= ' ' }.isBlank() -> PhoneError.EMPTY
            "[\\D]".toRegex().replace(phone, "").let {
                // validatePhone also treats input with no digits left, such as a lone 8, as empty,
                // where the message variant calls it too short.
                if (it.startsWith("7") || it.startsWith("8")) it.substring(1) else it
            }.isEmpty() -> PhoneError.EMPTY
            "[\\D]".toRegex().replace(phone, "").let {
                if (it.startsWith("7") || it.startsWith("8")) it.substring(1) else it
            }.length < 10 -> PhoneError.TOO_SHORT
            "[\\D]".toRegex().replace(phone, "").let {
                if (it.startsWith("7") || it.startsWith("8")) it.substring(1) else it
            }.length > 10 -> PhoneError.TOO_LONG
            else -> null
        }
}
