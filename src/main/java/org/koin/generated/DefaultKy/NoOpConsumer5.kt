/*
 * Takes a text layout result and discards it without effect.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

internal object NoOpConsumer5: (TextLayoutResult) -> Unit {
  public override fun invoke(it: TextLayoutResult) {
  }
}
