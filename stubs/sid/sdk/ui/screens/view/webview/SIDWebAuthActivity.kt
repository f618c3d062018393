// Stand-in for the sign-in SDK's web sign-in activity (not in the tree): shows the sign-in page in a WebView; a link back to the app (any non-web scheme) is handed to the system and the activity closes.
package sid.sdk.ui.screens.view.webview

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

class SIDWebAuthActivity : ComponentActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("SIDWebAuthActivity")
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                if (uri.scheme == "http" || uri.scheme == "https") return false
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                finish()
                return true
            }
        }
        setContentView(webView)
        webView.loadUrl(Uri.parse(url).toString())
    }
}
