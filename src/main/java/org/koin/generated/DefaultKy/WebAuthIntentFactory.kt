/*
 * Builds an explicit Intent for SIDWebAuthActivity from the given context, storing uri.toString()
 * under the "SIDWebAuthActivity" extra key.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import sid.sdk.ui.screens.view.webview.SIDWebAuthActivity

object WebAuthIntentFactory {
    @JvmStatic
    fun createWebAuthIntent(
        activityContext: Context,
        uri: Uri,
    ): Intent =
        Intent(
            activityContext,
            SIDWebAuthActivity::class.java,
        ).apply {
            putExtra("SIDWebAuthActivity", uri.toString())
        }
}
