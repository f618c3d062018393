package edna.chatcenter.core.config.transport

/**
 * Параметры HTTP-запросов.
 *
 * Пример создания:
 * ```kotlin
 * val config = HTTPConfig(connectionTimeout = 15, downloadTimeout = 60)
 * ```
 *
 * @property connectionTimeout Таймаут установления соединения (по умолчанию 30).
 * @property downloadTimeout Таймаут загрузки данных (по умолчанию 30).
 * @property uploadTimeout Таймаут выгрузки данных (по умолчанию 30).
 */
data class HTTPConfig(
    val connectionTimeout: Int = 30,
    val downloadTimeout: Int = 30,
    val uploadTimeout: Int = 30
)
