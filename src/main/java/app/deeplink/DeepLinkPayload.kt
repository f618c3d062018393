package app.deeplink

import java.net.URLEncoder

/** The query a built deep link carries: ready text (`a=1&b=2`), or values by name (encoded here). */
class DeepLinkPayload(val query: String) {
    constructor(params: Map<String, String>) : this(
        params.entries.joinToString("&") { (key, value) -> encode(key) + "=" + encode(value) }
    )

    private companion object {
        fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
    }
}
