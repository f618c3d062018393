package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

public class ScreenRenderLambda(
  public val item: ScreenItemModel,
  public val content: Function2<*, *, *>,
  public val modifier: d2.o_2,
  public val firstColor: Long,
  public val secondColor: Long,
  public val thirdColor: Long,
  public val fourthColor: Long,
  public val onClick: Function0<*>,
  public val `$changed`: Int,
  public val `$default`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, flags: Int): Unit {
    // Replays ScreenItem with the captured arguments; OR-ing 1 into the saved changed flags forces
    // recomposition, and the default mask is passed through so omitted parameters resolve the same
    // way again.
    ScreenItems.ScreenItem(item, content, modifier, firstColor, secondColor, thirdColor, fourthColor, onClick,
        composer, updateChangedFlags(`$changed` or 1), `$default`)
  }
}
