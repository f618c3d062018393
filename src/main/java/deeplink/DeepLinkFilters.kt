package deeplink

/** The search text for filter parameters of a link: `key=value` pairs joined with `&`. */
object DeepLinkFilters {
    fun build(params: Map<String, String>): String = params.entries.joinToString("&") { "${it.key}=${it.value}" }
}
