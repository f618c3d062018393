/*
 * Keeps the title, modifier, alignment, overflow and packed colour it was given and, on each
 * invoke, redraws them through ErrorTitleText inside a composable lambda instance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

// Recomposes the title text with the arguments it was first called with
internal class ContainerContentLambda(
    private val title: String,
    private val modifier: Modifier,
    private val textAlign: TextAlign,
    private val overflow: TextOverflow,
    private val color: Long,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored Long is read as unsigned bits to rebuild the Color, so the packed value
        // carries over bit for bit.
        val content: @Composable () -> Unit = { ErrorTitleText(title, modifier, textAlign, overflow, Color(color.toULong())) }
        // The incoming changed argument is ignored; the stored changedFlags get bit 0 set, so 6
        // becomes 7.
        composableLambdaInstance(0, false, content).invoke(composer, changedFlags or 1)
    }
}
