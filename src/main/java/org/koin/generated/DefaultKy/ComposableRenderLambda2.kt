/*
 * Wraps a call to ShowShimmer as a Function2<Composer, Int, Unit>, so it can be run with just a
 * Composer and flags. Each invoke builds a composable lambda instance around ShowShimmer and runs
 * it with the stored changed value.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ComposableRenderLambda2(private val card: ELKInfoCardLong, private val decoration: Modifier,  private val shimmerValue: Long,    private val changed: Int,    private val defaults: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int){
        // The Color is rebuilt from the bits of shimmerValue read as a ULong.
        val content: @Composable () -> Unit = { ShowShimmer(card, decoration, Color(shimmerValue.toULong())) }
        // The lowest bit of changed is set before the value is passed on.
        composableLambdaInstance(0, false, content).invoke(composer, changed or 0b1)
    }
}
