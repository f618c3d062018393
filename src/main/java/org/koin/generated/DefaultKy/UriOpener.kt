package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a link in a Custom Tab whose toolbar takes the given ARGB colour (the sign-in's custom-tab path). */
object UriOpener {
    fun openUri(context: Context, uri: Uri, toolbarColor: Int) {
        val colors = CustomTabColorSchemeParams.Builder().setToolbarColor(toolbarColor).build()
        CustomTabsIntent.Builder().setDefaultColorSchemeParams(colors).build().launchUrl(context, uri)
    }
}
