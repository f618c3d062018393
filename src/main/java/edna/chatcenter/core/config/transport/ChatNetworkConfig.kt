package edna.chatcenter.core.config.transport

/**
 * Конфигурация транспортного уровня чата.
 *
 * Используется для настройки сетевых параметров чата и защиты соединения (SSL Pinning).
 *
 * Пример создания:
 * ```kotlin
 * val config = ChatNetworkConfig()
 * ```
 *
 * @property httpConfig Настройки HTTP-соединения (таймауты).
 * @property wsConfig Настройки WebSocket-соединения (таймауты, интервал пинга).
 * @property sslPinning Параметры SSL-закрепления: список сертификатов и флаг доверия ненадёжным сертификатам.
 */
data class ChatNetworkConfig(
    var httpConfig: HTTPConfig = HTTPConfig(),
    var wsConfig: WSConfig = WSConfig(),
    var sslPinning: SSLPinningConfig = SSLPinningConfig()
)
