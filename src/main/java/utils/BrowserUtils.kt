package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The browsers of the device. */
object BrowserUtils {
    /** The package of an app that opens [url] (the default one when there is one), or null when none can. */
    fun getBrowserPackage(context: Context, url: String): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val matches = context.packageManager.queryIntentActivities(intent, 0)
        return context.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName
            ?.takeIf { pkg -> matches.any { it.activityInfo?.packageName == pkg } }
            ?: matches.firstOrNull()?.activityInfo?.packageName
    }
}
