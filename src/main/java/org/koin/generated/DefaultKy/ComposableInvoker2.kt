package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Keeps the arguments for the info card title and passes them on when invoked; the color comes
 * packed in a Long.
 */
class ComposableInvoker2(
    val text: String,
    val modifier: Modifier,
    val textAlign: TextAlign?,
    val color: Long,
    val singleLine: Boolean,
    val onTextLayout: (TextLayoutResult) -> Unit
) {
    @Composable
    operator fun invoke() {
        InfoCardTitleText(text, modifier, textAlign, Color(color.toULong()), singleLine, onTextLayout)
    }
}
