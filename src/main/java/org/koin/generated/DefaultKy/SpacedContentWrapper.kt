/*
 * Compose restart lambda that renders InfoCardLongShimmerType4 with the captured color and
 * modifier.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class SpacedContentWrapper(
    private val flags: Int,
    private val changed: Int,
    private val color: Color,
    private val modifier: Modifier,
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = { InfoCardLongShimmerType4(color, modifier) }
        // The call is wrapped in a fresh composableLambdaInstance and run with the captured flags
        // plus the lowest bit set. The incoming p2 is not used.
        composableLambdaInstance(0, false, call).invoke(p1, flags or 1)
    }
}
