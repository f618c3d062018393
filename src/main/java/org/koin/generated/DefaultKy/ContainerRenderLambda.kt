package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import l0.s3_2

public class ContainerRenderLambda(
  public val `$this_Row`: s3_2,
  public val model: CardItem,
  public val `$changed`: Int,
) : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, flags: Int): Unit {
    // The bit 1 is forced so the card always recomposes when this scope is restarted; the incoming
    // flags are ignored.
    CardItemViews.CardItemView(`$this_Row`, model, composer, updateChangedFlags(`$changed` or 1))
  }
}
