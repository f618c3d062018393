package updatedialogs

/** The dialog that sends the user to the store; isStoreAvailable says whether a store app is there. */
data class StoreDialogState(val isVisible: Boolean = false, val isStoreAvailable: Boolean = false)
