/*
 * Adapts SliderIndicator to the (Composer, Int) function form, wrapping the call in a composable
 * lambda instance on each invoke.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal class ComposeContentWrapper4(
    val size: () -> Int,
    val currentElement: () -> Int,
    val modifier: Modifier,
    val `$changed`: Int,
    val `$changed1`: Int
) : (Composer, Int) -> Unit {
  public override fun invoke(
    composer: Composer,
    changed: Int
  ) {
    val content: @Composable () -> Unit = { SliderIndicator(size, currentElement, modifier) }
    // Uses the stored `$changed` with its lowest bit set (6 becomes 7), not invoke's own changed
    // argument.
    composableLambdaInstance(0, false, content).invoke(composer, `$changed` or 1)
  }
}
