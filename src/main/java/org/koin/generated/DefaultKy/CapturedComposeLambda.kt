/*
 * Holds the arguments of an ItemTextInfoText call and replays that call when invoked with a
 * composer, as a (Composer, Int) function.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

class CapturedComposeLambda(
    val text: String,
    val modifier: Modifier,
    val textAlign: TextAlign?,
    val color: Long,
    val singleLine: Boolean,
    val onTextLayout: (TextLayoutResult) -> Unit,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The stored Long is turned back into a Color from its unsigned bits.
        val content: @Composable () -> Unit = {
            ItemTextInfoText(text, modifier, textAlign, Color(color.toULong()), singleLine, onTextLayout)
        }
        // The incoming changedFlags are ignored, and the stored changed value is sent with bit 1
        // set, so 6 becomes 7.
        composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
    }
}
