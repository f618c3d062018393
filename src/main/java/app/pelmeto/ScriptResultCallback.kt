/*
 * Logs the result string of every evaluated script under the WebNavigator tag.
 */
package app.pelmeto

import android.webkit.ValueCallback
import logging.ErrorLogger

internal object ScriptResultCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        ErrorLogger.tag("WebNavigator").log("EvaluateJavascript result: $value")
    }
}
