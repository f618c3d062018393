package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
fun LayerOrderEffect(
    isInternalConfig: Boolean,
    onConfigChange: ((ELKOfferMedium) -> Unit)?,
    currentOfferConfig: ELKOfferMedium,
    hasAppliedInitially: MutableState<Boolean>,
    layerOrderState: MutableState<BubbleVisibility>
) {
    // Keyed on the layer value, so the effect restarts on every change, but the flag below limits
    // the write to the first run.
    LaunchedEffect(layerOrderState.value) {
        if (isInternalConfig && !hasAppliedInitially.value) {
            val newBackTitle = when (layerOrderState.value) {
                BubbleVisibility.FRONT -> "front"
                BubbleVisibility.REVERSE -> "reverse"
                BubbleVisibility.HIDE -> "hide"
            }
            // Only backTitle is replaced; a null callback skips the write yet the flag is still
            // set.
            onConfigChange?.invoke(currentOfferConfig.copy(backTitle = newBackTitle))
            hasAppliedInitially.value = true
        }
    }
}
