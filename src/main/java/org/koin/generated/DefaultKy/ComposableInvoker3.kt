/*
 * Holds the arguments of one HotKeyComponents.HotKeyContent call so that Compose can replay that
 * call when its scope restarts.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Перезапускает композицию [HotKeyComponents.HotKeyContent] с сохранёнными аргументами.
 * */
class ComposableInvoker3(
  val state: ELKHotKey,
  val modifier: Modifier,
  val delayMillis: Long,
  val theme: Shape,
  val content: (Composer, Int) -> Unit,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  override operator fun invoke(composer: Composer, flags: Int) {

    // The incoming flags are ignored, the lowest bit of changed is set before updateChangedFlags,
    // and default is passed through unchanged.
    HotKeyComponents.HotKeyContent(
      state,
      modifier,
      delayMillis,
      theme,
      content,
      composer,
      updateChangedFlags(changed or 1),
      default,
    )
  }
}
