/*
 * Re-runs ShowClickLabelOrSpace(model) inside the captured RowScope when invoked with a Composer.
 * It ignores the incoming flags and passes the saved changed flags with bit 0 set.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

public class ContainerRenderLambda(
  public val `$this_Row`: RowScope,
  public val model: CardItem,
  public val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, flags: Int): Unit {
    val call: @Composable () -> Unit = { with(`$this_Row`) { ShowClickLabelOrSpace(model) } }
    composableLambdaInstance(0, false, call).invoke(composer, `$changed` or 1)
  }
}
