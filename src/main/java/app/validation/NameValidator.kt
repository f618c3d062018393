/*
 * Checks a full name in two ways: one returns a Russian message ending in a newline, or an empty
 * string when valid, and the other returns an error value or null. Checks run in order, and the
 * first failure wins.
 */
package app.validation

object NameValidator {
    fun validateNameMessage(name: String?): String =
        when {
            name == null || name.trim { it <= ' ' }.isEmpty() -> "Фамилия Имя Отчество\n"
            name.length < 2 -> "Слишком короткое имя\n"
            name.length > 45 -> "Слишком длинное имя\n"
            !"^[^\\d].*".toRegex().containsMatchIn(name) -> "Имя не может начинаться с цифры\n"
            !"^[\\p{L}\\p{N}_ .'-]+$".toRegex().containsMatchIn(name) ->
                "Некорректные символы в имени\n"

            else -> ""
        }

    /**
     * Unlike the message variant, this trims before measuring length and allows only letters,
     * spaces and hyphens, so digits, dots, apostrophes and underscores fail here.
     */
    fun validateNameResult(name: String?): NameError? {
        val trimmedName = name?.trim { it <= ' ' }
        return when {
            trimmedName == null || trimmedName.isEmpty() -> NameError.EMPTY
            trimmedName.length < 2 -> NameError.TOO_SHORT
            trimmedName.length > 45 -> NameError.TOO_LONG
            !"^[^\\d].*".toRegex().containsMatchIn(trimmedName) -> NameError.STARTS_WITH_NUMBER
            !"^[\\p{L} -]+$".toRegex().containsMatchIn(trimmedName) -> NameError.INCORRECT_SYMBOLS
            else -> null
        }
    }
}
