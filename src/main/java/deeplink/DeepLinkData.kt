package deeplink

/** The query parameters a built deep link carries, by key. */
data class DeepLinkData(val params: Map<String, DeepLinkParam>) {
    companion object {
        fun fromMap(map: Map<String, DeepLinkParam>): Map<String, DeepLinkParam> = map
    }
}
