package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

/**
 * Holds the arguments of [showErrorScreen] so that it can be invoked again.
 */
class SidPanelComposable(
    private val errorTypes: SIDErrorTypes,
    private val preferences: SIDPreferences?,
    private val modifier: Modifier,
    private val dimension: Float,
    private val enabled: Boolean,
    private val onDismiss: () -> Unit
) {
    /**
     * Calls [showErrorScreen] with the stored arguments.
     */
    @Composable
    operator fun invoke() {
        // Passes the stored values in the order the constructor took them, so each call draws the
        // same error screen for the same inputs.
        showErrorScreen(errorTypes, preferences, modifier, Dp(dimension), enabled, onDismiss)
    }
}
