/*
 * Holds the arguments of an EmptyLoader.show call so Compose can invoke it later through a
 * Composer.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

class RenderLambda(
    val width: Int,
    val height: Int,
    val color: Color,
    val modifier: Modifier
) : Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val call: @Composable () -> Unit = { EmptyLoader.show(color, modifier) }
        // Only color and modifier reach EmptyLoader.show; width with its lowest bit set is passed
        // as the Int argument.
        composableLambdaInstance(0, false, call).invoke(p1, width or 1)
    }
}
