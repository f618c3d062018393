package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Runs [TitledTextBlock] again with the arguments it was last called with.
 */
public class TitledTextBlockUpdateScope(
  public val title: String,
  public val modifier: Modifier,
  public val titleSize: Float,
  public val subtitle: String,
  public val subtitleSize: Float,
  public val textOption: a3.i_2,
  public val spacing: Float,
  public val graphicsOption: k2.t1_2,
  public val color: Long,
  public val caption: String,
) {
  /**
   * Start the recomposition process for this [TitledTextBlockUpdateScope]
   */
  @Composable
  public operator fun invoke() {
    // Arguments are passed by position and must stay in the order TitledTextBlock declares them,
    // since several share the type String or Float.
    TitledTextBlock(
      title,
      modifier,
      titleSize,
      subtitle,
      subtitleSize,
      textOption,
      spacing,
      graphicsOption,
      color,
      caption
    )
  }
}
