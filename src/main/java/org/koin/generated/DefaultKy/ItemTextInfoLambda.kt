/*
 * Keeps the arguments of ItemTextInfoClickableText so that Compose can call this Function2 with a
 * Composer and draw that clickable text again with the same inputs.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

internal class ItemTextInfoLambda(
    private val text: AnnotatedString,
    private val modifier: Modifier,
    private val color: Color,
    private val singleLine: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val onClick: (Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val content: @Composable () -> Unit = { ItemTextInfoClickableText(text, modifier, color, singleLine, onTextLayout, onClick) }
        // Wraps content in an untracked composable lambda keyed 0 and invokes it with the captured
        // changed flags, lowest bit set.
        composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
    }
}
