package updatedialogs

/** The required-update dialog; onUpdate runs when its update button is pressed. */
data class UpdateDialogState(val isVisible: Boolean, val onUpdate: () -> Unit)
