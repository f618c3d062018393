/*
 * Holds four dialog visibility flags, all false by default.
 */
package app.catalog.ui

data class ShowDialogState(
    val showPushIsDisabledDialog: Boolean = false,
    val showAdultUserDialog: Boolean = false,
    val showErDialog: Boolean = false,
    val showUserPhone: Boolean = false,
)
