package platform.mobile.clickstream.utils

import java.security.MessageDigest

private const val MAX_STRING_FIELD_SIZE = 255

private const val SHA_256 = "SHA-256"

/**
 * Культивирование строк. Заменяет символы переноса строки, табуляции, неразрывные пробелы и нулевые символы.
 *
 * @param replacement Строка для замены найденных символов.
 *
 * @return Обработанная строка, либо пустая строка, если строка null или isEmpty.
 */
internal fun String?.cultivate(replacement: String = " "): String {
    if (isNullOrEmpty()) return ""

    // CR, LF, tab, no-break space and NUL are each replaced one by one, e.g. "a\r\nb" becomes "a
    // b" with the default replacement.
    return _cultivationRegexp.replace(this, replacement)
}

/**
 * Культивирование строк. Заменяет символы переноса строки, табуляции, неразрывные пробелы и нулевые символы.
 *
 * @param replacement Строка для замены найденных символов.
 *
 * @return Обработанная строка, либо null, если строка null, либо пустая строка, если строка isEmpty.
 */
internal fun String?.cultivateNull(replacement: String = " "): String? {
    if (this == null) return null

    return this.cultivate(replacement)
}

private val _cultivationRegexp = Regex("[\r\n\t\u00A0\u0000]")

/**
 * Расширение для выполнения настраиваемого действия над непустой строкой.
 */
internal inline fun String?.ifNotNullOrEmpty(action: (String) -> Unit) {
    if (!isNullOrEmpty()) action(this)
}

/**
 * Сравнивает строку с искомой для фильтрации.
 * Если this равна null, то пропускает. Иначе пропускает только при точном совпадении с искомой строкой.
 */
internal fun String?.isNullOrEqual(compareValue: String?): Boolean {
    return this == null || this == compareValue
}

/**
 * Вычисляет результат по алгоритму SHA-256 и возвращает результат в формате Hex.
 * @return Хэшированное значение.
 */
internal fun String.sha256(): String {
    return MessageDigest
        .getInstance(SHA_256)
        .digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}

internal fun String?.trimToSizeNull(maxSize: Int = MAX_STRING_FIELD_SIZE): String? {
    if (this == null) return null
    return this.trimToSize(maxSize)
}

internal fun String?.trimToSize(maxSize: Int = MAX_STRING_FIELD_SIZE): String {
    if (isNullOrEmpty()) return ""
    if (this.length > maxSize) {
        // Cuts by UTF-16 code units, so a surrogate pair at the boundary may be split.
        return substring(0, maxSize)
    }
    return this
}
