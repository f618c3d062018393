/*
 * Composes the body of NativeDialogFragment's view as a bottom sheet on the screen background
 * colour, with the sheet's corner-radius dimension as its stroke width. Inside the sheet it runs
 * DialogContentLambda for the same fragment. The call skips when its inputs are unchanged, and it
 * emits trace events while tracing is on.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * fragmentState is the only input, and it is handed unchanged to the DialogContentLambda that
 * builds the sheet's body.
 */
class NativeDialogContent(
    val fragmentState: NativeDialogFragment,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // The sheet is recomposed unless the changed bits under mask 0xb equal 2 and the composer
        // can skip.
        if (changed and 0xb != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1659013920,
                    changed,
                    -1,
                    "sid.sdk.ui.screens.view.elk.fragment.NativeDialogFragment.onCreateView.<anonymous>.<anonymous> (NativeDialogFragment.kt:57)"
                )
            }
            // The sheet keeps its default colours; its body is the dialog content lambda, run in the
            // sheet's column with the current composer.
            val sheet: @Composable () -> Unit = {
                BottomSheetContainer(
                    modifier = Modifier.background(Color.screenBackground()),
                    strokeWidth = Dimens.sheetCornerRadius,
                    enabled = true,
                ) { DialogContentLambda(fragmentState).invoke(this, currentComposer, 0) }
            }
            // The incoming changed value is passed on as it is, so the sheet sees the same change
            // information that this lambda received.
            composableLambdaInstance(1243417519, true, sheet).invoke(composer, changed)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping leaves the previously composed sheet in place.
            composer.skipToGroupEnd()
        }
    }
}
