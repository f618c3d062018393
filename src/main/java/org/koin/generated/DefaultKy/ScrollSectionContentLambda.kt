/*
 * Captures a card item, a color and an enabled flag, and when invoked with a Composer renders
 * AdaptiveView for them through a composable lambda instance.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class ScrollSectionContentLambda(
    @JvmField val item: CardItem,
    val color: Color,
    @JvmField val enabled: Boolean,
    @JvmField val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // re-runs the card's AdaptiveView with the captured arguments
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        val call: @Composable () -> Unit = { AdaptiveView(item, color, enabled) }
        // The stored changedFlags, with the lowest bit forced on, is forwarded in place of the
        // changed argument; for example 4 becomes 5 and 5 stays 5.
        composableLambdaInstance(0, false, call).invoke(composer, changedFlags or 1)
    }
}
