/*
 * Clears the view model's selected ids after a 300 millisecond delay.
 */
package app.payment

import kotlinx.coroutines.delay

internal suspend fun DelayedSetClearer(viewModel: SelectionViewModel) {
    delay(300)
    val values = viewModel.selectedIds.value.toList()
    viewModel.selectedIds.value -= values
}
