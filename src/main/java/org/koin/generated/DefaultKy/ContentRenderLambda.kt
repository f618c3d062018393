/*
 * Holds the text, layout and style arguments and, when invoked with a Composer, runs
 * OfferMediumAdTextDescription with them inside a composable lambda instance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Captures the arguments of one OfferMediumAdTextDescription call, so the same call can be
 * replayed as a (Composer, Int) lambda.
 */
internal class ContentRenderLambda(
    private val title: String,
    private val modifier: Modifier,
    private val textAlign: TextAlign?,
    private val color: Long,
    private val singleLine: Boolean,
    private val onTextLayout: (TextLayoutResult) -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // color is stored as a Long and rebuilt as a Color from its ULong bits, so the same color
        // value comes back.
        val content: @Composable () -> Unit = {
            OfferMediumAdTextDescription(title, modifier, textAlign, Color(color.toULong()), singleLine, onTextLayout)
        }
        // The caller's changedValue is ignored and the stored changedFlags are passed with bit 0
        // set, so changedFlags 4 becomes 5.
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
