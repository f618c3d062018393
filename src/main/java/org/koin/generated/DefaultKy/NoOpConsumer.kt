package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

/**
 * Stateless singleton that accepts an TextLayoutResult and ignores it.
 */
internal object NoOpConsumer: (TextLayoutResult) -> Unit {
    override fun invoke(p1: TextLayoutResult) {}
}
