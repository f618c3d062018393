package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Finds an installed browser for a link. */
object BrowserPackageResolver {
    /** The package of another app that opens [url] as a browsable link, or null when there is none. */
    fun resolvePackage(context: Context, url: String): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        return context.packageManager.queryIntentActivities(intent, 0)
            .map { it.activityInfo.packageName }
            .firstOrNull { it != context.packageName }
    }
}
