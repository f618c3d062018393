/*
 * Draws an update snackbar with the message on the left and an action button on the right. A click
 * on the action runs the install callback first and then dismisses the snackbar.
 */
package app.updater

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens

@Composable
fun DownloadUpdateSnackbar(snackbarData: SnackbarData, onInstallClick: () -> Unit) {
    Snackbar(
        modifier = Modifier.padding(16.dp),
        backgroundColor = ColorTokens.colorWhite,
        contentColor = ColorTokens.colorDisabled,
        content = { SnackbarContent(snackbarData, onInstallClick) },
    )
}

@Composable
private fun SnackbarContent(snackbarData: SnackbarData, onInstallClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the message all the width the button leaves, so long text wraps instead
        // of pushing the button out.
        Text(text = snackbarData.message, modifier = Modifier.weight(1f))
        Spacer(Modifier.width(8.dp))
        TextButton(
            onClick = { onActionClick(onInstallClick, snackbarData) },
            colors = ButtonDefaults.textButtonColors(contentColor = ColorTokens.colorPrimary),
        ) {
            ActionLabel(snackbarData)
        }
    }
}

private fun onActionClick(onInstallClick: () -> Unit, snackbarData: SnackbarData) {
    onInstallClick()
    // Because dismiss is called instead of performAction, the caller of showSnackbar gets
    // SnackbarResult.Dismissed, not ActionPerformed, even after an install click.
    snackbarData.dismiss()
}

@Composable
private fun RowScope.ActionLabel(snackbarData: SnackbarData) {
    // A null action label shows an empty button rather than hiding it.
    Text(text = snackbarData.actionLabel ?: "", color = ColorTokens.colorPrimary)
}
