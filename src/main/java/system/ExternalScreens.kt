package system

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the app's page in the system settings, outside the app. */
fun openExternalScreen(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
