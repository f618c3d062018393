/*
 * A text-layout callback that ignores every TextLayoutResult it receives.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

internal object EmptyTextLayoutListener : Function1<TextLayoutResult, Unit> {
  public override fun invoke(p1: TextLayoutResult) {
  }
}
