/*
 * Opens a deep link or URL in whichever activity resolves an ACTION_VIEW intent for it, and
 * returns whether an activity was started. isSupported rejects a resolved activity that is marked
 * as not exported, while isAllowed instead requires the callback interactor to accept the URL.
 * Both add FLAG_ACTIVITY_NEW_TASK so the start works from a non-Activity context, and both answer
 * false on failure.
 */
package app.deeplink4

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.callbacks.CallbackInteractor
import cloud.galvenor.mobile_sdk.utils.e_2

internal class DeepLinkOpener(
    private val callbackInteractor: CallbackInteractor,
    private val context: Context,
) : FeatureGate {

    override fun isSupported(deepLink: String): Boolean = e_2.a.c(
        {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                // Only activities that are exported may be opened from a deep link
                if (intent.resolveActivityInfo(
                        context.packageManager,
                        PackageManager.MATCH_ALL
                    )?.exported == false) {
                    false
                } else {
                    // This branch is also taken when resolveActivityInfo returns null, because
                    // null == false evaluates to false.
                    true.also { context.startActivity(intent) }
                }
            } else {
                false
            }
        },
        { false }
    )

    override fun isAllowed(url: String): Boolean = try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (callbackInteractor.isValidUrl(url) && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
            true
        } else {
            false
        }
    } catch (e: Exception) {
        false
    }
}
