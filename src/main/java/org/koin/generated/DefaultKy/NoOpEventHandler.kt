package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

/**
 * NoOp-реализация обработчика: ничего не делает.
 */
object NoOpEventHandler : (TextLayoutResult) -> Unit {
    /**
     * Does nothing and ignores its argument. Use it where a handler is required but no reaction is
     * wanted.
     */
    override fun invoke(it: TextLayoutResult) {
            // No-op
        }

}
