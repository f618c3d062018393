// Stand-in for the sign-in SDK's web sign-in activity (not in the tree): hosts the SDK's own web sign-in screen (WebAuth) on the link from its intent with the SDK's own actions; a link back to the app (any non-web scheme) is handed to the system and the activity closes.
package sid.sdk.ui.screens.view.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import org.koin.generated.DefaultKy.AuthAnalyticsReporter
import org.koin.generated.DefaultKy.ClickEventAction
import org.koin.generated.DefaultKy.CloseActivityAction
import org.koin.generated.DefaultKy.WebAuth
import org.koin.generated.DefaultKy.WebAuthLoginAction
import org.koin.generated.DefaultKy.get

class SIDWebAuthActivity : ComponentActivity() {
    /** The SDK's auth analytics, from its container. */
    val analyticsReporter: AuthAnalyticsReporter by lazy { get() }

    /** The sign-in link this activity was opened on. */
    var partnerUrl: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("SIDWebAuthActivity")
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        partnerUrl = url
        setContent {
            WebAuth(
                url = { url },
                modifier = Modifier.fillMaxSize(),
                webViewNotAllow = WebAuthLoginAction(this),
                closeButtonListener = CloseActivityAction(this),
                deeplinkWasRun = { link -> openInApp(Uri.parse(link)) },
                onErrorScreen = {},
                onRefreshErrorScreen = ClickEventAction(this),
                onRedirectCT = CloseActivityAction(this),
            )
        }
    }

    private fun openInApp(uri: Uri) {
        if (uri.scheme == "http" || uri.scheme == "https") return
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        finish()
    }
}
