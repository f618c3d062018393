package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

/**
 * Runs [ProfileImageEcom] again with the arguments it was last called with.
 */
public class TitledTextBlockUpdateScope(
  public val link: String,
  public val modifier: Modifier,
  public val size: Dp,
  public val contentDescription: String?,
  public val cornerSize: Dp,
  public val contentScale: ContentScale,
  public val alpha: Float,
  public val imageColorFilter: ColorFilter?,
  public val circleImageColor: Color,
  public val text: String?,
) {
  /**
   * Start the recomposition process for this [TitledTextBlockUpdateScope]
   */
  @Composable
  public operator fun invoke() {
    // Arguments are passed by position and must stay in the order ProfileImageEcom declares them,
    // since several share the type String or Dp.
    ProfileImageEcom(
      link,
      modifier,
      size,
      contentDescription,
      cornerSize,
      contentScale,
      alpha,
      imageColorFilter,
      circleImageColor,
      text
    )
  }
}
