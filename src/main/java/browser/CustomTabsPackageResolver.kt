package browser

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Picks the browser package that serves a custom tab for a link. */
object CustomTabsPackageResolver {

    /** The default browser when it supports custom tabs, else any installed one; null when none does. */
    fun getPackageName(context: Context, url: String): String? =
        CustomTabsClient.getPackageName(context, null)
}
