/*
 * Visibility flag and result callback for the confirmation dialog; by default it is hidden and the
 * result is ignored.
 */
package maincontainer.dialog

data class AdultConfirmationDialogProps(
    val show: Boolean = false,
    val onResult: (Boolean) -> Unit = {},
)
