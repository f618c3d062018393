package edna.chatcenter.core.config.transport

/**
 * Параметры WebSocket-сессии.
 *
 * @property connectionTimeout Таймаут установления соединения (по умолчанию 30).
 * @property sendTimeout Таймаут отправки данных (по умолчанию 30).
 * @property pingInterval Интервал между пингами (по умолчанию 30).
 */
data class WSConfig(
    val connectionTimeout: Int = 30,
    val sendTimeout: Int = 30,
    val pingInterval: Int = 30
)
