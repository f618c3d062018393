package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.global.models.SIDPreferences

/**
 * Перезапускает композицию [showErrorType3] с сохранёнными аргументами.
 * */
class PreferencesComposable(
  val modifier: Modifier,
  val preferences: SIDPreferences,
  val enabled: Boolean,
  val callback: Function1<*, *>,
  val onAction: () -> Unit,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  /**
   * The flags from the caller are ignored in favour of the saved changed mask.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    // Bit 1 in changed forces this call to recompose; default carries which arguments used their
    // default values.
    // The restart of an error layout of this shape: showErrorType3 (showErrorType1WithBubble, the
    // other one, comes after it in ErrorScreen.kt; showErrorType1 has ErrorType1RestartAction).
    @Suppress("UNCHECKED_CAST")
    val body: @Composable () -> Unit = { showErrorType3(modifier, preferences, enabled, callback as (Boolean) -> Unit, onAction) }
    composableLambdaInstance(0, false, body).invoke(composer, changed or 1)
  }
}
