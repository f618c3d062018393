package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sid.sdk.global.models.SIDPreferences

/**
 * Compose calls this with a Composer to rerun showErrorType1 with the same captured arguments.
 */
public class ErrorType1RestartAction(
  val modifier: Modifier,
  val preferences: SIDPreferences,
  val enabled: Boolean,
  val onLinkClick: (String) -> Unit,
  val onDismiss: () -> Unit,
  val changed: Int,
  val default: Int
) : Function2<Composer, Int, Unit> {
  public override fun invoke(p1: Composer, p2: Int) {
    // The lowest bit of the captured changed flags is set before they pass through
    // updateChangedFlags.
    ErrorScreen.showErrorType1(modifier, preferences, enabled, onLinkClick, onDismiss,
        p1, updateChangedFlags(changed or 1), default)
  }
}
