package app.main.dialog

import androidx.compose.runtime.Composable
import app.bottomsheet.BottomSheetTextContent
import app.resources2.StringRes
import app.ui2.ActionButton
import app.ui2.ButtonColors
import d2.Modifier
import h3.stringResource
import l0.ColumnScope
import l0.padding
import z3.dp

/**
 * Both buttons only forward clicks, and no close button is shown, so the sheet can only be left
 * through these callbacks or the host.
 */
@Composable
private fun ScreenContent(onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    BottomSheetTextContent(
        title = stringResource(StringRes.Ja),
        showCloseButton = false,
    ) {
        ActionButton.Button(
            text = stringResource(StringRes.Ka),
            onClick = onPrimaryClick
        )
        // The bottom padding of 20.dp gives the space under the last button; the top padding of
        // 8.dp separates it from the primary button.
        ActionButton.Button(
            text = stringResource(StringRes.Ia),
            modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
            colors = ButtonColors.SecondaryColors(),
            onClick = onSecondaryClick
        )
    }
}
