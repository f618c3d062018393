package weblinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.tab.TabRouter

/** Opens a web link (the state drug register...) in the browser. */
class WebLinkOpener(private val context: Context) {
    fun open(router: TabRouter, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
