package webview.bridge

/** The values a page asks the web view for by key (WebJsBridge.receiveParam); null when there is none. */
fun interface ParamsProvider {
    fun get(key: String): String?
}
