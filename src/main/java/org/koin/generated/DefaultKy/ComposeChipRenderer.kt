/*
 * Renders a chip by passing every constructor value to ShowColumnWay when invoked; value receives
 * the chip's CardItem.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

class ComposeChipRenderer(
    val text: String,
    val path: String,
    val ruText: String,
    val chip: CardItem,
    val style: Boolean,
    val upperLeft: Long,
    val upperRight: Long,
    val bottomRight: Long,
    val bottomLeft: TextStyle,
    val horizontal: Modifier,
    val value: (CardItem) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The arguments follow ShowColumnWay's parameter order, not the constructor's, so each one
        // must stay in its position.
        ShowColumnWay(
            upperLeft,
            upperRight,
            bottomRight,
            horizontal,
            bottomLeft,
            text,
            path,
            ruText,
            value,
            chip,
            style
        )
    }
}
