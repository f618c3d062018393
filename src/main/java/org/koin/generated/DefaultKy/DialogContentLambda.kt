/*
 * Supplies the composable body of a dialog fragment's column. It shows the bottom sheet for the
 * fragment's config, or dismisses the dialog when there is no config. It follows Compose's
 * change-flag convention: it folds whether the column scope changed into the dirty flags and skips
 * when the flags show nothing relevant changed and the composer allows it.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class DialogContentLambda(
    private val fragment: NativeDialogFragment
) : (androidx.compose.foundation.layout.ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: androidx.compose.foundation.layout.ColumnScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller left the scope bits (mask 0xe) unset, the composer decides: 4 marks the
        // scope changed, 2 marks it unchanged.
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // A match needs the masked flags to equal 18, which includes the 2 bit, so a scope marked
        // only 4 (changed) cannot skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1243417519, changed, -1,
                    "sid.sdk.ui.screens.view.elk.fragment.NativeDialogFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (NativeDialogFragment.kt:62)"
                )
            }
            val config = fragment.config
            // With no config there is nothing to show, so the dialog closes instead of drawing an
            // empty sheet.
            if (config == null) {
                fragment.dialog?.dismiss()
            } else {
                // The sheet is drawn by its composable, run on this lambda's composer.
                val sheet: @Composable () -> Unit = { ELKBottomSheet(config, fragment.requireActivity()) }
                // The composable lambda is called directly with this composer and change flags 0.
                @Suppress("UNCHECKED_CAST")
                (sheet as (Composer, Int) -> Unit)(composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
