/*
 * Renders the error screen's button label inside a row, taking the text from the error button
 * entry of the preferences' texts. On a call whose changed flags allow it and whose composer can
 * skip, it keeps the earlier output; otherwise it composes the label, wrapped in trace events
 * while tracing is on.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import sid.sdk.global.models.SIDPreferences

// Button label of the error screen; falls back to an empty text when no preferences are set.
class ErrorButtonContent(
    val preferences: SIDPreferences?,
) : Function3<RowScope, Composer, Int, Unit> {
    public override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Work is skipped only when the changed bits under mask 0x51 equal 16 and the composer
        // reports it can skip.
        if (changed and 0x51 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The start event is paired with traceEventEnd below, and both run only while
                // tracing is active.
                traceEventStart(
                    47187186,
                    changed,
                    -1,
                    "sid.sdk.ui.base_components.elements.ErrorScreenType1.<anonymous>.<anonymous> (ErrorScreen.kt:177)"
                )
            }
            // A null preferences, texts or buttonError each end in an empty label through orEmpty.
            val content: @Composable () -> Unit = { ErrorScreenButtonTextType1(preferences?.texts?.buttonError.orEmpty()) }
            composableLambdaInstance(0, false, content).invoke(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
