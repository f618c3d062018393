/*
 * Replays CustomElement with the stored element and modifier when Compose restarts its scope.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import sid.sdk.ui.models.root.ELKCustomElement

/***
 * Перезапускает композицию [CustomElement] с сохранёнными аргументами.
 * */
class ElementComposable(
  val element: ELKCustomElement<*>,
  val modifier: Modifier,
  val changed: Int,
  val default: Int,
) : (Composer, Int) -> Unit {

  override operator fun invoke(composer: Composer, flags: Int) {
    val call: @Composable () -> Unit = { CustomElement(element, modifier) }
    // Ignores the incoming flags and runs the call through a new key-0 composable lambda with the
    // lowest bit of changed set, leaving default unused.
    composableLambdaInstance(0, false, call).invoke(composer, changed or 1)
  }
}
