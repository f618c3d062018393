/*
 * Holds the arguments of one ErrorDescriptionText call and replays them whenever it is invoked
 * with a Composer. The call is wrapped in a composable lambda instance, which receives the
 * Composer together with a changed value derived from the stored flags.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Restart lambda for ErrorDescriptionText. It keeps the arguments, including the text layout
 * callback, so a recomposition can replay the same call.
 */
class InfoCardItemContent(
    private val title: String,
    private val modifier: Modifier,
    private val textAlign: TextAlign?,
    private val overflow: TextOverflow,
    private val color: Color,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, n: Int) {
        val call: @Composable () -> Unit = {
            ErrorDescriptionText(
                this.title,
                this.modifier, this.textAlign,
                overflow,
                this.color,
                this.onTextLayout,
            )
        }
        // The changed value passed on is the stored changedFlags with bit 0x1 set, so 6 becomes 7
        // and 7 stays 7, and the incoming n plays no part in it.
        composableLambdaInstance(0, false, call).invoke(composer, changedFlags or 0x1)
    }
}
