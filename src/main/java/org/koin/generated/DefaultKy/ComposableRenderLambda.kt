package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import kotlin.jvm.functions.Function2
import androidx.compose.ui.Modifier

/**
 * Captures the arguments of one InfoCardTitleType2Text call so Compose can call it again later
 * with a Composer.
 */
public class ComposableRenderLambda(
  public val label: String,
  public val modifier: Modifier,
  public val textAlign: TextAlign?,
  public val color: Long,
  public val singleLine: Boolean,
  public val onTextLayout: (TextLayoutResult) -> Unit,
  public val changedFlags: Int,
  public val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * The changed argument is ignored; the stored changedFlags are used instead.
   */
  public override operator fun invoke(composer: Composer, changed: Int) {
    // Setting bit 1 in the stored flags marks this a forced recomposition of the captured call,
    // so the parameters are not skipped as unchanged.
    val content: @Composable () -> Unit = {
      InfoCardTitleType2Text(label, modifier, textAlign, Color(color.toULong()), singleLine, onTextLayout)
    }
    composableLambdaInstance(0, false, content).invoke(composer, changedFlags.or(1))
  }
}
