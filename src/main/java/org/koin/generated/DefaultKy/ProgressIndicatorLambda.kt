package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Recomposition lambda for drawDivider; note the argument order differs from the constructor
 * order.
 */
class ProgressIndicatorLambda(
    val elevation: Dp,
    val changed: Int,
    val defaultFlags: Int,
    val color: Color,
    val modifier: Modifier,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 1 forces recomposition, and the captured changed value replaces the incoming
        // changedFlags.
        val content: @Composable () -> Unit = { drawDivider(modifier, elevation, color) }
        composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
    }
}
