package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Хранит аргументы offerMediumChipText для повторной композиции
 */
internal class SliderContent(
    val label: String,
    val modifier: Modifier,
    val sliderState: x3.j_2,
    val duration: Long,
    private val enabled: Boolean,
    private val onValueChange: (Float) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // All arguments are passed through unchanged, and enabled and onValueChange are reachable
        // only through this call.
        TextCollection.offerMediumChipText(label, modifier, sliderState, duration, enabled, onValueChange)
    }
}
