package app.pelmeto

import android.webkit.ValueCallback
import app.logging.ErrorLogger

internal object ScriptResultCallback : ValueCallback<String> {
    /**
     * The result may be null; it is only logged, never returned to the caller.
     */
    override fun onReceiveValue(value: String?) {
        ErrorLogger.withTag("WebNavigator").log("EvaluateJavascript result: $value")
    }
}
