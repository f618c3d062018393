/*
 * Callback that marks an offer item hidden, sends a DataHideEvent with the request id to the view
 * model, sets the visible flag, then calls onShown.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState

internal class HideSheetAction(
    private val viewModel: ElkViewModel,
    private val item: ELKOfferMedium,
    private val requestId: Long,
    private val onShown: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        item.visibility = ELKOfferMedium.Visibility.HIDE
        viewModel.onIntent(DataHideEvent(item, requestId))
        visibleState.value = true
        onShown()
    }
}
