/*
 * Holds the arguments for OfferMediumDescriptionText and, when invoked with a Composer and an Int,
 * renders that text through a lambda built around them.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class OfferMediumDescriptionLambda(
  private val text: String,
  private val modifier: Modifier,
  private val textAlign: TextAlign?,
  private val color: Color,
  private val singleLine: Boolean,
  private val onTextLayout: (TextLayoutResult) -> Unit,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p1: Composer, p2: Int) {
      val content: @Composable () -> Unit = {
          OfferMediumDescriptionText(text, modifier, textAlign, color, singleLine, onTextLayout)
      }
      // The lambda is wrapped by composableLambdaInstance with key 0 and tracking off, and the
      // Composer and Int are handed straight to it.
      composableLambdaInstance(0, false, content).invoke(p1, p2)
  }
}
