/*
 * Starts, or checks for, an app that handles a login deep link built from two scheme and authority
 * pairs. Both functions try the plain pair first and fall back to the pair held in encoded
 * strings, in the same order. launchSidLogin rewrites the caller's uri with that pair, adds
 * auth_type APP_2_APP and starts it through the application context. Availability is checked by
 * asking the package manager whether any activity resolves the bare link.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import sid.sdk.global.models.TypeAuthModel

object SidLoginLauncher {
    /**
     * SYNCHRONIZED means concurrent first access still creates exactly one Context from
     * AppContextProvider.
     */
    val appContextLazy: Lazy<Context> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppContextProvider)

    fun launchSidLogin(uri: Uri): Boolean {
        val result1 = runCatching {
            val uriWithParameters = uri.buildUpon()
                .scheme("sidlogin")
                .authority("sid")
                .appendQueryParameter("auth_type", TypeAuthModel.APP_2_APP.type)
                .build()
            appContextLazy.value.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uriWithParameters
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        // The second pair is tried only when starting the first one threw, for example when no
        // activity matched.
        if (result1.isSuccess) return true

        val result2 = runCatching {
            val uriWithParameters = uri.buildUpon()
                .scheme("63324a6c636d4a68626d74705a4778765a326c75".decodeBase64OrEmpty())
                .authority("63324a6c636d4a68626d74705a413d3d".decodeBase64OrEmpty())
                .appendQueryParameter("auth_type", TypeAuthModel.APP_2_APP.type)
                .build()
            appContextLazy.value.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    uriWithParameters
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
        return result2.isSuccess
    }

    fun isSidLoginAvailable(): Boolean {
        // Returns true as soon as the first pair resolves, so the second pair is checked only
        // otherwise.
        if (canHandleUri(Uri.Builder().scheme("sidlogin").authority("sid").build().toString())) return true
        return canHandleUri(
            Uri.Builder().scheme("63324a6c636d4a68626d74705a4778765a326c75".decodeBase64OrEmpty())
                .authority("63324a6c636d4a68626d74705a413d3d".decodeBase64OrEmpty()).build()
                .toString()
        )
    }

    fun canHandleUri(uriString: String?): Boolean {
        if (uriString == null) return false
        // Null or very short strings are rejected without querying the package manager.
        if (uriString.length < 3) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
        return try {
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, as implicit
            // intents require.
            appContextLazy.value.packageManager.queryIntentActivities(
                intent,
                PackageManager.MATCH_DEFAULT_ONLY
            ).isNotEmpty()
        } catch (ignored: java.lang.Error) {
            false
        }
    }
}
