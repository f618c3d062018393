package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier

public class ScreenRenderLambda(
  public val item: ELKInfoCardLong,
  public val content: Function2<*, *, *>,
  public val modifier: Modifier,
  public val firstColor: Long,
  public val secondColor: Long,
  public val thirdColor: Long,
  public val fourthColor: Long,
  public val onClick: Function0<*>,
  public val `$changed`: Int,
  public val `$default`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, flags: Int): Unit {
    // Replays InfoCardLongType4 with the captured arguments; OR-ing 1 into the saved changed flags forces
    // recomposition, and the default mask is passed through so omitted parameters resolve the same
    // way again.
    // The restart of InfoCardLongType4 (InfoCardLongType1, of the same shape, restarts through ComposableCallWithAction).
    @Suppress("UNCHECKED_CAST")
    val body: @Composable () -> Unit = { InfoCardLongType4(item, content as (ELKInfoCardLong, CardItem?) -> Unit, modifier, Color(firstColor.toULong()), Color(secondColor.toULong()), Color(thirdColor.toULong()), Color(fourthColor.toULong()), onClick as () -> Unit) }
    composableLambdaInstance(0, false, body).invoke(composer, `$changed` or 1)
  }
}
