package cart.pickup.block

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

/** What the cart's pickup block sends its model. */
sealed interface PharmacySelectionEvent {
    data object Initialize : PharmacySelectionEvent

    data class PharmacySelected(val pharmacy: PharmacyUiModel) : PharmacySelectionEvent

    data object Clear : PharmacySelectionEvent
}
