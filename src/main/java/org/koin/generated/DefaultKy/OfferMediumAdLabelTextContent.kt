package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import x3.j_2

/**
 * Captures the arguments for offerMediumAdLabelText so the label can be rendered later from
 * Content.
 */
class OfferMediumAdLabelTextContent(
    private val text: String,
    private val modifier: Modifier,
    private val style: j_2,
    private val color: Color,
    private val bold: Boolean,
    private val onClick: (Any?) -> Unit,
) {
    @Composable
    fun Content() {
        TextCollection.offerMediumAdLabelText(text, modifier, style, color, bold, onClick)
    }
}
