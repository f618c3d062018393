/*
 * When run, sends a DismissAction for the element only if autoDismiss is set and the state, read
 * at that moment, is not loading.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State
import sid.sdk.ui.models.root.ELKCustomElement

internal class DismissPopupEffect(
  private val autoDismiss: Boolean,
  private val viewModel: ElkViewModel,
  private val element: ELKCustomElement<*>,
  private val state: State<ELKState>,
) {
  public fun run() {
    if (autoDismiss && !state.value.isLoading) {
      viewModel.onIntent(intent = DismissAction(element))
    }
  }
}
