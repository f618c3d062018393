package alertdialog

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import maincontainer.dialog.ScreenContent

/**
 * The yes/no sheet: each button closes the sheet and hands BottomSheetResult(agreed, resultKey) to
 * the router's result buffer under (BottomSheetResult class name, tag), where the opening screen
 * collects it.
 */
@Composable
fun BottomSheetAlertDialog(
    @StringRes title: Int,
    @StringRes positiveButtonText: Int,
    @StringRes negativeButtonText: Int,
    tag: String,
    resultKey: String,
) {
    // ScreenContent draws the sheet; the answer goes back under (BottomSheetResult class name, tag).
    ScreenContent(title, negativeButtonText, positiveButtonText, tag, resultKey)
}
