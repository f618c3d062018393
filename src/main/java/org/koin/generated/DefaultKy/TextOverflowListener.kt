/*
 * Text layout callback that sets the overflow flag the first time text lays out on more than one
 * line; it never clears the flag.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

private class TextOverflowListener(
    private val overflowState: MutableState<Boolean>
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.lineCount > 1 && !overflowState.value) {
            overflowState.value = true
        }
    }
}
