package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable

/**
 * Keeps the arguments for InfoCardLongViews.NormalView and passes them unchanged when invoked.
 */
class StyledTextRenderer(
    val text: String,
    val style: CardItem,
    val fontSize: Long,
    val lineHeight: Long,
    val bold: Boolean,
    val italic: Boolean,
    val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        InfoCardLongViews.NormalView(text, style, fontSize, lineHeight, bold, italic, onClick)
    }
}
