/*
 * Captures a modifier and a text and, when invoked with a Composer, runs DsDescriptionText with
 * them through a composable lambda instance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/**
 * The constructor takes the flag ints first and the text last, the reverse of the
 * DsDescriptionText argument order.
 */
internal class TextRenderLambda(
    private val flags: Int,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val text: String,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Recomposes DsDescriptionText with the captured arguments, forced (lowest bit on).
        val content: @Composable () -> Unit = { DsDescriptionText(text, modifier) }
        // Only the stored changedFlags reach the call, not flags or the caller's changedValue; for
        // example, changedFlags 2 becomes 3.
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
