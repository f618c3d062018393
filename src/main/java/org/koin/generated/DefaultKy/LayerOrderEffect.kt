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
    // Keyed on the layer value and the enabled flag, so the effect restarts on every change, but
    // the flag below limits the report to the first enabled run.
    LaunchedEffect(layerOrderState.value, isInternalConfig) {
        if (isInternalConfig && !hasAppliedInitially.value) {
            val newSide = when (layerOrderState.value) {
                BubbleVisibility.FRONT -> "front"
                BubbleVisibility.REVERSE -> "reverse"
                BubbleVisibility.HIDE -> "hide"
            }
            // The offer goes out with the side shown (side is what the offer events report); a null
            // callback skips the report yet the flag is still set.
            onConfigChange?.invoke(currentOfferConfig.copy(side = newSide))
            hasAppliedInitially.value = true
        }
    }
}
