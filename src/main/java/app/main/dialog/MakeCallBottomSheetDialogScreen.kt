/*
 * Shows a bottom sheet with a title, no icon and two stacked buttons. It holds no state: both
 * click handlers come from the caller, which decides what each button does and whether the sheet
 * closes.
 */
package app.main.dialog

import androidx.compose.runtime.Composable
import app.bottomsheet.BottomSheetTextContent
import app.resources2.StringRes
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun ScreenContent(onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    BottomSheetTextContent(
        title = stringResource(StringRes.Ja),
        showIcon = false,
    ) {
        SecondaryButton(
            text = stringResource(StringRes.Ka),
            colors = ButtonColors.Primary(),
            onClick = onPrimaryClick
        )
        // The 8dp top padding separates this button from the first, and the 20dp bottom padding
        // leaves room below the last button in the sheet.
        SecondaryButton(
            text = stringResource(StringRes.Ia),
            modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
            colors = ButtonColors.SecondaryColors(),
            onClick = onSecondaryClick
        )
    }
}
