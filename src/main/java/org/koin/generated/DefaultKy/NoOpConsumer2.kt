/*
 * Text layout callback that ignores its result, for callers that need a handler.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

internal object NoOpConsumer2 : (TextLayoutResult) -> Unit {
    override fun invoke(it: TextLayoutResult) {}
}
