/*
 * Visibility flag and message text for the deeplink error dialog, which is hidden by default.
 */
package maincontainer.dialog

data class DeeplinkErrorDialogProps(
    val show: Boolean = false,
    val message: String = "",
)
