/*
 * Builds a web view log message by prefixing the URI's string form.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class WebViewUriMessage3(val uri: Uri) : () -> String {
    override fun invoke(): String {
        return "SidWebView - uri - " + this.uri
    }
}
