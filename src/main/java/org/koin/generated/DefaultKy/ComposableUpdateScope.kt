package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Runs [ItemDataButtonBlock] again with the arguments it was last called with.
 */
public class ComposableUpdateScope(
  public val content: ItemDataButtonContent,
  public val modifier: Modifier,
  public val seed: Long,
  public val block: @Composable () -> Unit,
) {
  /**
   * Start the recomposition process for this [ComposableUpdateScope]
   */
  @Composable
  public operator fun invoke() {
    // Passes the stored arguments by name, so reordering the constructor parameters does not
    // change the call.
    ItemDataButtonBlock(
      content = content,
      modifier = modifier,
      seed = seed,
      block = block
    )
  }
}
