package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ComposeContentInvoker(
  val density: Float,
  val gesturesEnabled: Int,
  val containerColor: Int,
  val contentDescription: Long,
  val shouldBlurBackground: Modifier
) : (Composer?, Int) -> Unit {
  override
  operator fun invoke(
    composer: Composer?,
    changed: Int
  ) {
    // Setting bit 1 of the changed flags forces the renderer to treat the call as changed rather
    // than skippable.
    ContentRenderer.render(density, updateChangedFlags(gesturesEnabled or 1), containerColor, contentDescription, composer, shouldBlurBackground)
  }
}
