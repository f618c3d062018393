package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Root composable for the dialog fragment; it wraps the dialog body in a bottom sheet.
 */
class NativeDialogContent(
    val fragmentState: NativeDialogFragment,
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change bits report nothing changed and the composer allows skipping;
        // otherwise it draws the sheet.
        if (changed and 0xb != 2 || !composer.skipping) {
            // Tracing start and end are both guarded by the same check, so they pair up only while
            // a trace is running.
            if (isTraceInProgress()) {
                traceEventStart(
                    1659013920,
                    changed,
                    -1,
                    "sid.sdk.ui.screens.view.elk.fragment.NativeDialogFragment.onCreateView.<anonymous>.<anonymous> (NativeDialogFragment.kt:57)"
                )
            }
            // The trailing integers are Compose change and default masks tied to this exact
            // argument list; reordering the arguments requires updating them.
            BottomSheetContainer(
                Modifier.background(ButtonColorsProvider.getBackgroundColor(Color.Companion, composer)),
                0L,
                Dimens.sheetCornerRadius,
                true,
                0L,
                composableLambda(composer, 1243417519, true, DialogContentLambda(fragmentState)),
                composer,
                200064,
                18
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
