/*
 * Holds dialog visibility plus the ean sent in the subscription request.
 */
package maincontainer.dialog

data class AskUserEnablePushDialogProps(
    val show: Boolean = false,
    val ean: String = "",
    val tag: String = "",
)
