package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Captures the arguments for OfferMediumAdLabelText so the label can be rendered later from
 * Content.
 */
class OfferMediumAdLabelTextContent(
    private val text: String,
    private val modifier: Modifier,
    private val textAlign: TextAlign?,
    private val color: Color,
    private val singleLine: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
) {
    @Composable
    fun Content() {
        OfferMediumAdLabelText(text, modifier, textAlign, color, singleLine, onTextLayout)
    }
}
