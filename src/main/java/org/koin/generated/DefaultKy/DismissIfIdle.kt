/*
 * Asks the view model to dismiss, but only when dismissal is enabled and nothing is loading.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

suspend fun dismissIfIdle(
  isDismissible: Boolean,
  viewModel: ElkViewModel,
  clickHandler: ClickHandler,
  state: State<*>,
) {
  if (!isDismissible) return
  // A state value that is not an ELKState throws ClassCastException.
  if ((state.value as ELKState).isLoading) return
  viewModel.onIntent(DismissAction(clickHandler))
}
