/*
 * Deferred composable call that renders ErrorScreenButtonTextType2 with stored text and modifier.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class TextContentRenderer(
    val text: String,
    val modifier: Modifier,
    val fontSize: Long,
) {
    @Composable
    operator fun invoke() {
        // The fontSize Long is reinterpreted as packed color bits via its unsigned value.
        ErrorScreenButtonTextType2(text, modifier, Color(fontSize.toULong()))
    }
}
