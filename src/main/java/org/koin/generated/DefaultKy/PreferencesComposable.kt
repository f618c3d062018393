package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sid.sdk.global.models.SIDPreferences

/**
 * Перезапускает композицию [PreferencesComponents.PreferencesContent] с сохранёнными аргументами.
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
    PreferencesComponents.PreferencesContent(
      modifier,
      preferences,
      enabled,
      callback,
      onAction,
      composer,
      updateChangedFlags(changed or 1),
      default,
    )
  }
}
