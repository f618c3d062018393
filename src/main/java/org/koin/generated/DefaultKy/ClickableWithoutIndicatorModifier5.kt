/*
 * Makes a modifier clickable with no visual feedback. It remembers a single
 * MutableInteractionSource through the composer slot and hands it to clickable with indication =
 * null. Each click runs a ClickActionInvoker built from contextProvider, onClick and
 * interactionSource. Trace events wrap the work only while tracing is active.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

class ClickableWithoutIndicatorModifier5(
  val contextProvider: () -> Any?,
  val onClick: (Any?, Any?) -> Any?,
  val interactionSource: ClickTarget
) : (Modifier, Composer, Int) -> Modifier {
  override fun invoke(
    modifier: Modifier,
    composer: Composer,
    changed: Int
  ): Modifier {
    composer.B(134775515)
    if (isTraceInProgress()) {
      traceEventStart(134775515, changed, -1, "sid.sdk.ui.utils.extensions.clickableWithoutIndicator.<anonymous> (ModifierExtensions.kt:70)")
    }
    // One interaction source is remembered across recompositions.
    var remembered = composer.rememberedValue()
    // The source is created only when the slot is still Composer.Empty, so recompositions reuse
    // the first one.
    if (remembered === Composer.Empty) {
      remembered = MutableInteractionSource()
      composer.updateRememberedValue(remembered)
    }
    // The cast is valid since the code above puts only a MutableInteractionSource into this slot.
    val result = modifier.clickable(
      interactionSource = remembered as MutableInteractionSource,
      indication = null,
      onClick = ClickActionInvoker(contextProvider, onClick, interactionSource)
    )

    if (isTraceInProgress()) {
      traceEventEnd()
    }
    composer.T()
    return result
  }
}
