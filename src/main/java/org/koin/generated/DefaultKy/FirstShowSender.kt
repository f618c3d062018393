/*
 * Sends a FirstShowEvent for the given section to the view model.
 */
package org.koin.generated.DefaultKy

suspend fun sendFirstShow(viewModel: ElkViewModel, listId: ELKNoScrollSection) {
  viewModel.onIntent(FirstShowEvent(listId))
}
