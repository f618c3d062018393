package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

/**
 * Captures the arguments so the text call can be replayed on recomposition.
 */
public class DialogContentLambda2(
  private val text: String,
  private val modifier: Modifier,
  private val color: Long,
  private val textAlign: TextAlign,
  private val changed: Int,
  private val changed1: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, unused: Int) {
    // Sets the low bit of the changed mask so the recomposed call is forced rather than skipped.
    val content: @Composable () -> Unit = { UserInfoPhoneText(text, modifier, Color(color.toULong()), textAlign) }
    composableLambdaInstance(0, false, content).invoke(composer, changed or 1)
  }
}
