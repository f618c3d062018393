package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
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
    // The restart of BottomSheetLoader (modifier, colour, height): drawDivider, the other composable of
    // that shape, restarts through ProgressIndicatorLambda.
    val content: @Composable () -> Unit = { BottomSheetLoader(shouldBlurBackground, Color(contentDescription.toULong()), density.dp) }
    composableLambdaInstance(0, false, content).invoke(composer!!, gesturesEnabled or 1)
  }
}
