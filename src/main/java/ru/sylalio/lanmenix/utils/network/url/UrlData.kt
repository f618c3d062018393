package ru.sylalio.lanmenix.utils.network.url

internal data class UrlData(
    val fullUrl: String,
    val host: String,
    val path: String,
    val query: String?,
    val ref: String?
) {
    val baseUrlOnly: String
        get() = UrlParser.baseUrlOnly(fullUrl)

    fun getEnvironment(domain: String = UrlParser.DOMAIN): String {
        // Removes every ".domain" occurrence, so "dev.lanmenix.ru" gives "dev"; a host equal to the
        // bare domain has no leading dot and comes back unchanged.
        return host.replace(".$domain", "")
    }

    /**
     * drop counts path segments removed after the leading slash, before masking.
     */
    fun getMaskedPath(drop: Int = 0): String {
        return with(UrlParser) { path.toMaskedPath(drop) }
    }
}
