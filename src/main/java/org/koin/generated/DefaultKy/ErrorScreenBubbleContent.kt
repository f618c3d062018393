/*
 * Composable slot body that draws the type-1 error screen inside a bubble, using the stored
 * preferences, close-button flag and callbacks. It either skips the whole group or draws the
 * screen between optional trace markers.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import sid.sdk.global.models.SIDPreferences

class ErrorScreenBubbleContent(
    val preferences: SIDPreferences,
    val showCloseButton: Boolean,
    val onAction: (event: BubbleEvent) -> Unit,
    val onClose: () -> Unit,
    val parentChanged: Int,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(sidbubbleInstance: ColumnScope, composer: Composer, changed: Int) {
        // Пропуск, если входные данные не менялись
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Skips only when changed masked with 0x51 equals 16 and the composer allows skipping.
            // The ColumnScope receiver is not used.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1911953524,
                    changed,
                    -1,
                    "sid.sdk.ui.base_components.elements.ErrorScreenType1WithBubble.<anonymous> (ErrorScreen.kt:195)",
                )
            }
            // Keeps the parentChanged bits under 0x70, 0x380, 0x1c00 and 0xe000 and puts 6 in the
            // lowest bits. For example, 0x90 gives 0x10 or 0x80 or 6, which is 0x96.
            ErrorScreen.showErrorType1(
                Modifier,
                preferences,
                showCloseButton,
                onAction,
                onClose,
                composer,
                (parentChanged and 0x70) or 6 or (parentChanged and 0x380) or (parentChanged and 0x1c00) or (parentChanged and 0xe000),
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
