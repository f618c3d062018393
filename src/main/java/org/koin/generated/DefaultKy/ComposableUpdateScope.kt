package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Runs [ItemDataButtonBlock] again with the arguments it was last called with.
 */
public class ComposableUpdateScope(
  public val content: ItemDataButtonBlock,
  public val modifier: Modifier,
  public val seed: Long,
  public val block: ((ItemDataButtonBlock, CardItem?) -> Unit)?,
) {
  /**
   * Start the recomposition process for this [ComposableUpdateScope]
   */
  @Composable
  public operator fun invoke() {
    // Passes the stored arguments by name, so reordering the constructor parameters does not
    // change the call.
    ItemDataButtonBlock(
      data = content,
      modifier = modifier,
      color = Color(seed.toULong()),
      onItemClickChip = block
    )
  }
}
