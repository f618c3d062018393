package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKCustomElement

/***
 * Перезапускает композицию [ElementComponents.CustomElement] с сохранёнными аргументами.
 * */
class ElementComposable(
  val element: ELKCustomElement,
  val modifier: Modifier,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  /**
   * The flags from the caller are ignored; the saved changed and default masks are used.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    // Bit 1 in changed forces recomposition of the saved element on restart.
    ElementComponents.CustomElement(
      element,
      modifier,
      composer,
      updateChangedFlags(changed or 1),
      default,
    )
  }
}
