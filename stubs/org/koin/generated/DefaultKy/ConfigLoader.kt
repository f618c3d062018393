// Stand-in for the sign-in SDK's ConfigLoader (written nowhere in the tree): only the custom-tabs browser lookup the SID button calls.
package org.koin.generated.DefaultKy

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

object ConfigLoader {
    /** The package of a browser that serves custom tabs (one of [packages] if given), or null if there is none. */
    fun resolvePackage(context: Context, packages: List<String>?): String? =
        CustomTabsClient.getPackageName(context, packages)
}
