/*
 * Inputs for the download dialog: whether it is shown, and the flag passed to observeUpdate.
 */
package app.updater

data class DownloadUpdateAppDialogProps(val show: Boolean = false, val hasPermission: Boolean = false)
