/*
 * Decides how to react to missing location permissions and provides the dialog that explains the
 * block and offers to open settings. handleLocationPermissions does not touch any UI itself; it
 * picks one of two caller-supplied callbacks, and a caller can show PermissionRationaleDialog from
 * the rationale callback.
 */
package app.location2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.navigation8.getCurrentActivity

@Composable
fun PermissionRationaleDialog(
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // Tapping outside the dialog and pressing the dismiss button both run onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onOpenSettings,
                content = LocationPermissionComposables.settingsButtonContent
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                content = LocationPermissionComposables.dismissButtonContent
            )
        },
        title = LocationPermissionComposables.titleContent,
        text = LocationPermissionComposables.messageContent
    )
}

fun handleLocationPermissions(
    context: Context,
    onShowRationale: () -> Unit,
    onRequestPermissions: () -> Unit
) {
    val missingFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
    val missingCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
    // Returns only when both permissions are granted, so a coarse grant with fine denied still
    // reaches the checks below.
    if (!missingFine && !missingCoarse) return

    val showFineRationale = ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
    val showCoarseRationale = ActivityCompat.shouldShowRequestPermissionRationale(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)

    // If either permission asks for a rationale, the rationale callback runs instead of the
    // request callback, never both.
    if (showFineRationale || showCoarseRationale) {
        onShowRationale()
    } else {
        onRequestPermissions()
    }
}
