/*
 * Holds the arguments for showErrorType1 and, when invoked with a Composer, runs that composable
 * again with them. It matches the Function2<Composer, Int, Unit> shape that Compose uses for
 * restartable lambdas.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.global.models.SIDPreferences

public class ErrorType1RestartAction(
  val modifier: Modifier,
  val preferences: SIDPreferences,
  val enabled: Boolean,
  val onLinkClick: (Boolean) -> Unit,
  val onDismiss: () -> Unit,
  val changed: Int,
  val default: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p1: Composer, p2: Int) {
    val content: @Composable () -> Unit = { showErrorType1(modifier, preferences, enabled, onLinkClick, onDismiss) }
    // Sets the lowest bit of the stored changed flags, and ignores the incoming p2.
    composableLambdaInstance(0, false, content).invoke(p1, changed or 1)
  }
}
