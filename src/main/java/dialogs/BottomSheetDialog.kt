package dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A message dialog's state: hidden by default; [title] and [message] are what it shows. */
data class BottomSheetState(val isVisible: Boolean = false, val title: String = "", val message: String = "")

/** Shows [state]'s message while it is visible; its button and a tap outside call [onClose]. */
@Composable
fun dialog(state: BottomSheetState, onClose: () -> Unit) =
    MessageDialog(state.isVisible, state.title, state.message, stringResource(android.R.string.ok), onClose)
