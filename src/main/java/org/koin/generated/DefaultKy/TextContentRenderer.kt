package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the arguments so the button text can be drawn later as a composable call.
 */
class TextContentRenderer(
    val text: String,
    val modifier: Modifier,
    val fontSize: Long,
) {
    @Composable
    operator fun invoke() {
        TextCollection.errorScreenButtonTextType2(text, modifier, fontSize)
    }
}
