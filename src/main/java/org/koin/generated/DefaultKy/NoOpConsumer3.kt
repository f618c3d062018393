/*
 * Function object that accepts a TextLayoutResult and does nothing with it.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

/**
 * Пустой стандартный no op
 */
object NoOpConsumer : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {}
}
