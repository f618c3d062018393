package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier

/**
 * Captures the arguments of one InfoCardTitleType2Text call so Compose can call it again later
 * with a Composer.
 */
public class ComposableRenderLambda(
  public val label: String,
  public val modifier: Modifier,
  public val typography: TextStyle,
  public val durationMillis: Long,
  public val enabled: Boolean,
  public val onClick: Function1<*, *>,
  public val changedFlags: Int,
  public val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The changed argument is ignored; the stored changedFlags are used instead.
   */
  public override operator fun invoke(composer: Composer, changed: Int) {
    // Setting bit 1 in the stored flags before updateChangedFlags marks this a forced
    // recomposition of the captured call, so the parameters are not skipped as unchanged.
    TextCollection.InfoCardTitleType2Text(label,modifier,typography,durationMillis,enabled,onClick,composer,
        updateChangedFlags(changedFlags.or(1)),defaultFlags)
  }
}
