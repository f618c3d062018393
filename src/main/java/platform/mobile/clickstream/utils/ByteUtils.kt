package platform.mobile.clickstream.utils

/**
 * Кол количество Килобайт в одном Мегабайте
 */
internal const val KBYTES_IN_MBYTE = 1024

/**
 * Кол количество Байт в одном Мегабайте
 */
internal const val BYTES_IN_MBYTE = KBYTES_IN_MBYTE * 1024

/**
 * **ИЗ**
 * **байт**
 * Преобразует байты в мегабайты
 */
internal val Long.toMBytes: Long get() = this / BYTES_IN_MBYTE

/**
 * **ИЗ**
 * **килобайт**
 * Преобразует килобайты в мегабайты
 */
internal val Long.kBtoMBytes: Long get() = this / KBYTES_IN_MBYTE

/**
 * **В**
 * **BOOL**
 * Преобразует byte в boolean
 */
internal val Byte.toBool get() = this != 0.toByte()

/**
 * **IN**
 * **BYTE**
 * Преобразует boolean в byte
 */
internal val Boolean.toByte get() = if (this) 1.toByte() else 0.toByte()
