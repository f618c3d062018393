/*
 * Text layout callback that raises a Boolean Compose state once the laid-out text runs past two
 * lines.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class LineCountOverflowCheck(
    private val state: MutableState<Boolean>,
) : (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        // Writes only while the state is false, so three lines set it to true and later shorter
        // layouts never reset it.
        if (textLayoutResult.lineCount > 2 && !this.state.value) {
            this.state.value = true
        }
    }
}
