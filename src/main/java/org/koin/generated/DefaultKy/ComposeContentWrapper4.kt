package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposeContentWrapper4(
    val content: () -> Unit,
    val placeholder: () -> Unit,
    val modifier: d2.o_2,
    val `$changed`: Int,
    val `$changed1`: Int
) : (Composer, Int) -> Unit {
  public override fun invoke(
    composer: Composer,
    changed: Int
  ) {
    // Sets the low bit of the stored change flags so the wrapped composable is forced to recompose
    // rather than skip.
    pageIndicatorType1(content, placeholder, modifier, composer, updateChangedFlags(`$changed` or 1), `$changed1`)
  }
}
