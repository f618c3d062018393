/*
 * Compose content for a column-scoped bubble: a Box holds a full-width Spacer painted with the
 * background color and, on top of it, a padded label text in the text color. invoke wraps that
 * content with composableLambdaInstance and runs it at once with the caller's composer and changed
 * flags.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class BubbleContainerLambda(
  val backgroundColor: Long,
  val text: String,
  val textColor: Long,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(
    bubbleScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    val content: @Composable () -> Unit = {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart, propagateMinConstraints = false) {
      // the colors are kept as packed Color values
      Spacer(modifier = Modifier.fillMaxWidth().background(Color(backgroundColor.toULong())))
      // Drawn after the Spacer, so inside the Box it sits over the colored background at the top
      // start corner.
      OfferMediumAdLabelText(text, Modifier.padding(UserInfoDimens.labelPadding), color = Color(textColor.toULong()))
    }
    }
    composableLambdaInstance(0, false, content).invoke(composer, changed)
  }
}
