package edna.chatcenter.core.config.transport

/**
 * Один SSL-сертификат для принудительного SSL Pinning.
 *
 * @property contentsOfURL Id ресурса с сертификатом сервера.
 */
data class ChatSSLCertificate(
    val contentsOfURL: Int
)
