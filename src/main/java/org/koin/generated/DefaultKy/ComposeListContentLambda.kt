/*
 * Deferred composable call that renders composeList again with the captured items, padding,
 * content and flags.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

public class ComposeListContentLambda(
  private val items: List<*>,
  private val padding: Long,
  private val content: Function2<Composer, Int, Unit>,
  private val flags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, unused: Int) {
    // The low bit is set on the captured flags before composeList runs.
    composeList(items, padding, content, composer, updateChangedFlags(flags or 1))
  }
}
