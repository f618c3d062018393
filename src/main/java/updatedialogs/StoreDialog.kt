package updatedialogs

import androidx.compose.runtime.Composable
import app.updater.CriticalUpdaterBottomSheet
import updater.CriticalUpdaterBottomSheetProps

/**
 * The update sheet that sends the user to the app's store page (CriticalUpdaterBottomSheet); with no store
 * app installed its button closes it.
 */
@Composable
fun StoreDialog(state: StoreDialogState, onDismiss: () -> Unit) {
    if (!state.isVisible) return
    CriticalUpdaterBottomSheet(CriticalUpdaterBottomSheetProps(!state.isVisible, state.isStoreAvailable), onDismiss)
}
