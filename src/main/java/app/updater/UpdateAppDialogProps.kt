/*
 * Holds the update dialog's visibility flag and positive-button callback.
 */
package app.updater

data class UpdateAppDialogProps(
    val show: Boolean,
    val onPositiveButtonClick: () -> Unit
)
