/*
 * Supplies the row content of an error screen's button. The text is the preferences' error-button
 * label, or an empty string when the preferences or the label is missing. Under Compose's skip
 * convention, it reuses the earlier output when the change flags masked with 0x51 equal 16 and the
 * composer is skipping.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope
import sid.sdk.global.models.SIDPreferences

class ErrorButtonLambda(
    private val preferences: SIDPreferences?
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1535648737, changed, -1,
                    "sid.sdk.ui.base_components.elements.ErrorScreenType2.<anonymous>.<anonymous> (ErrorScreen.kt:333)"
                )
            }
            val content: @Composable () -> Unit = { ErrorScreenButtonTextType2(preferences?.texts?.buttonError ?: "") }
            // Wrapped as an untracked composable lambda instance with key 0, then called with
            // change flags 0.
            composableLambdaInstance(0, false, content).invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
