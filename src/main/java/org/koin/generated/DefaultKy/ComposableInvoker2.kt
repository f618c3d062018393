package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Keeps the arguments for the info card title and passes them on when invoked; onClick receives a
 * String.
 */
class ComposableInvoker2(
    val text: String,
    val modifier: Modifier,
    val style: x3.j_2,
    val fontSize: Long,
    val enabled: Boolean,
    val onClick: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        TextCollection.infoCardTitleText(text, modifier, style, fontSize, enabled, onClick)
    }
}
