package edna.chatcenter.core.config.transport

/**
 * Параметры безопасности сетевых запросов.
 *
 * Определяет поведение при установлении защищённых соединений (TLS).
 * Позволяет настроить и SSL Pinning, и доверие к самоподписанным сертификатам.
 *
 * Пример создания с SSL pinning:
 * ```kotlin
 * val config = SSLPinningConfig(
 *     certificates = arrayOf(ChatSSLCertificate(R.raw.my_cert))
 * )
 * ```
 *
 * Пример создания с доверием к self-signed сертификатам:
 * ```kotlin
 * val config = SSLPinningConfig().apply {
 *     allowUntrustedCertificates = true
 * }
 * ```
 *
 * @property certificates Список сертификатов для SSL Pinning. Если не пустой, allowUntrustedCertificates должен быть false.
 * @property allowUntrustedCertificates Флаг, разрешающий ненадёжные сертификаты (например, self-signed).
 * @throws IllegalArgumentException Если одновременно заданы certificates и allowUntrustedCertificates=true.
 */
data class SSLPinningConfig(
    val certificates: Array<ChatSSLCertificate> = arrayOf(),
    var allowUntrustedCertificates: Boolean = false,
) {
    init {
        // Pinning and accepting untrusted certificates contradict each other, so construction
        // fails when both are requested.
        if (allowUntrustedCertificates && certificates.isNotEmpty()) {
            throw IllegalArgumentException("Нельзя одновременно задавать certificates и allowUntrustedCertificates=true")
        }
    }

    /**
     * Arrays compare by identity by default; contentEquals makes two configs with the same
     * certificates equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SSLPinningConfig

        if (!certificates.contentEquals(other.certificates)) return false
        return allowUntrustedCertificates == other.allowUntrustedCertificates
    }

    /**
     * Uses contentHashCode to stay consistent with equals. Since allowUntrustedCertificates is a
     * var, changing it changes the hash, so avoid mutating instances held in hash-based
     * collections. Setting it later bypasses the init check.
     */
    override fun hashCode(): Int {
        var result = certificates.contentHashCode()
        result = 31 * result + allowUntrustedCertificates.hashCode()
        return result
    }
}
