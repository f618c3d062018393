/*
 * Renders a bottom sheet with a title and two side-by-side buttons for declining or agreeing, then
 * reports the user's choice through the router. Each button builds a BottomSheetResult with its
 * agreed flag and the caller's extraContent. It emits that result on the flow found under
 * resultKey, then dismisses the router's bottom sheet.
 */
package maincontainer.dialog

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.LanmenixBottomSheetContent
import app.compose.requireCurrent
import app.navigation.router.LocalRouter
import app.navigation.router.RouterState
import app.ui2.ButtonStyle
import app.ui2.LanmenixButton
import event.EventWrapper

@Composable
fun ScreenContent(
    titleRes: Int,
    notAgreedRes: Int,
    agreedRes: Int,
    resultKey: String,
    extraContent: String = "",
) {
    // The router from LocalRouter must be a RouterState, or the cast throws; the result buffer and
    // the sheet state both come from it.
    val router: RouterState =  LocalRouter.requireCurrent() as RouterState
    val resultBuffer = router.callbacks

    val bsState = router.bottomSheetState

    LanmenixBottomSheetContent(
        title = stringResource(titleRes),
        showCloseButton = false,
    ) {

        // Both buttons take weight 1f, so they split the row equally, and their 4dp inner paddings
        // leave an 8dp gap between them.
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each button publishes the user's choice under resultKey and closes the sheet
            val onNotAgreedClick = remember(resultBuffer, resultKey, extraContent, bsState) {
                {
                    val result = BottomSheetResult(false, extraContent)
                    resultBuffer.getResultFlow<BottomSheetResult>(resultKey)
                        .emit(EventWrapper(result))
                    // Dismiss runs after emit, so the choice is already published when the sheet
                    // starts closing.
                    bsState.dismiss()
                }
            }
            LanmenixButton(
                text = stringResource(notAgreedRes),
                style = ButtonStyle.Secondary(),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                onClick = onNotAgreedClick
            )

            // This handler uses the same remember keys as the decline handler and differs only in
            // passing agreed = true.
            val onAgreedClick = remember(resultBuffer, resultKey, extraContent, bsState) {
                {
                    val result = BottomSheetResult(true, extraContent)
                    resultBuffer.getResultFlow<BottomSheetResult>(resultKey)
                        .emit(EventWrapper(result))
                    bsState.dismiss()
                }
            }
            // The agree button keeps the default style, which sets it apart from the Secondary
            // decline button.
            LanmenixButton(
                text = stringResource(agreedRes),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                onClick = onAgreedClick
            )
        }
    }
}
