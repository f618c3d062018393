package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Хранит аргументы OfferMediumChipText для повторной композиции
 */
internal class SliderContent(
    val label: String,
    val modifier: Modifier,
    val textAlign: TextAlign?,
    val color: Color,
    private val singleLine: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // All arguments are passed through unchanged, and singleLine and onTextLayout are reachable
        // only through this call.
        OfferMediumChipText(label, modifier, textAlign, color, singleLine, onTextLayout)
    }
}
