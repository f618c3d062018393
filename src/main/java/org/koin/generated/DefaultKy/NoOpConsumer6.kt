package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

/** Accepts a value and ignores it. */
object NoOpConsumer6 : (TextLayoutResult) -> Unit {
    /**
     * Empty on purpose: the argument is discarded and the call has no effect.
     */
    override fun invoke(it: TextLayoutResult) {}
}
