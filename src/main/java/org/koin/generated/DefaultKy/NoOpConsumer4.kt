/*
 * Shared text layout callback that ignores every result it receives.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

public object NoOpConsumer4 : Function1<TextLayoutResult, Unit> {
  public override fun invoke(it: TextLayoutResult) {
  }
}
