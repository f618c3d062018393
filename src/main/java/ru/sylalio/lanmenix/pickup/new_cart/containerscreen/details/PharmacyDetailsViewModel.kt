package ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details

import app.mvi.StateViewModel
import app.region2.ProductLimitPolicy
import dt0.ContainerDetailsState
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

/**
 * The pharmacy card's model: taking the order here puts the pharmacy into the cart and closes the
 * card, leaving the map; taking it from another pharmacy only closes the card.
 */
class PharmacyDetailsViewModel(
    private val pharmacy: PharmacyUiModel,
    private val limitsPolicy: ProductLimitPolicy,
) : StateViewModel<ContainerDetailsState, ContainerDetailsAction, ContainerDetailsEvent>(ContainerDetailsState()) {

    override fun handleAction(action: ContainerDetailsAction) {
        when (action) {
            is ContainerDetailsAction.SetPharmacy -> scope.launch {
                updateState { copy(isLoading = true) }
                limitsPolicy.checkRegion(pharmacy.uuid, pharmacy.region, pharmacy.intervalId)
                updateState { copy(isLoading = false) }
                emitValue(ContainerDetailsEvent.CloseBsd(true))
            }
            else -> emitValue(ContainerDetailsEvent.CloseBsd(false))
        }
    }
}
