/*
 * Text layout callback that ignores every TextLayoutResult it gets.
 */
package org.koin.generated.DefaultKy

import androidx.compose.ui.text.TextLayoutResult

internal object NoOpResultListener : (TextLayoutResult) -> Unit {
  public override fun invoke(it: TextLayoutResult): Unit {
  }
}
