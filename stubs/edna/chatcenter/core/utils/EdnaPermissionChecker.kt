// Stand-in for the SDK's runtime-permission checker (edna chat SDK; its core is not in the tree). The SDK code in the tree builds it from the app context and otherwise names it only as a type.
package edna.chatcenter.core.utils

import android.content.Context

class EdnaPermissionChecker(private val context: Context) {
    val isRecordAudioPermissionGranted: Boolean
        get() = androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
