/*
 * Text layout callback that flips the state to true once a layout has two or more lines; it never
 * sets it back to false.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.text.TextLayoutResult

class MultiLineTextCheck(
    private val state: MutableState<Boolean>
) : Lambda<Unit>(1), Function1<TextLayoutResult, Unit> {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        if (textLayoutResult.lineCount > 1 && !state.value) {
            state.value = true
        }
    }
}
