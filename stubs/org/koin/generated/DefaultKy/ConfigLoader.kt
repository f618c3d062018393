// Stand-in for the sign-in SDK's ConfigLoader (written nowhere in the tree): the custom-tabs browser lookup the SID button calls, and the two ways SidLoginHandler opens a sign-in link (a custom tab, else any app that views it).
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

object ConfigLoader {
    /** The package of a browser that serves custom tabs (one of [packages] if given), or null if there is none. */
    fun resolvePackage(context: Context, packages: List<String>?): String? =
        CustomTabsClient.getPackageName(context, packages)

    /** Opens [uri] in a custom tab; false when no browser serves custom tabs. */
    fun tryLaunch(context: Context, uri: Uri): Boolean {
        val packageName = resolvePackage(context, null) ?: return false
        val tab = CustomTabsIntent.Builder().build()
        tab.intent.setPackage(packageName)
        return runCatching { tab.launchUrl(context, uri) }.isSuccess
    }

    /** Opens [uri] in whatever app views it; false when none does. */
    fun tryLaunchWebView(context: Context, uri: Uri): Boolean =
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }.isSuccess
}
