package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class BlockTextRenderLambda(
    private val text: String,
    private val modifier: Modifier,
    private val color: Long,
    private val flags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changedValue: Int,
    ) {
        // Replays ItemDataButtonBlockText with the captured arguments (the color packed in a Long),
        // with the lowest bit of flags forced on. The incoming changedValue is ignored.
        val content: @Composable () -> Unit = { ItemDataButtonBlockText(text, modifier, Color(color.toULong())) }
        composableLambdaInstance(0, false, content).invoke(composer, flags or 1)
    }
}
