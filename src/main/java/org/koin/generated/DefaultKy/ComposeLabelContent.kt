package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Хранит аргументы hotKeyText для повторной композиции
 */
internal class ComposeLabelContent(private val label: String, private val modifier: Modifier) {

    @Composable
    operator fun invoke() {
        // The label and modifier are stored so that the HotKeyText call can be repeated on
        // recomposition.
        HotKeyText(label, modifier)
    }
}
