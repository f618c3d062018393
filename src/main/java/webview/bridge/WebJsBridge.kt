/*
 * Lets WebView JavaScript talk to native code. postMessage forwards action and data to the
 * onAction callback, and receiveParam returns the value that paramsProvider holds for a key,
 * possibly null. Every call is logged.
 */
package webview.bridge

import android.webkit.JavascriptInterface
import logging.Logger

class WebJsBridge(
    private val paramsProvider: ParamsProvider,
    private val onAction: (String, String) -> Unit
) {

    @JavascriptInterface
    fun postMessage(action: String, data: String) {
        Logger.d(this, "Call postMessage action: $action, data: $data")
        onAction(action, data)
    }

    @JavascriptInterface
    fun receiveParam(key: String): String? {
        val result = paramsProvider.get(key)

        Logger.d(this, "Call receiveParam key: $key, return: $result")

        return result
    }

}
