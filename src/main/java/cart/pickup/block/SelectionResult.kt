package cart.pickup.block

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

/** The pickup block's answer to "show my favourite pharmacies": none, or the list to choose from. */
sealed interface SelectionResult {
    data object Empty : SelectionResult

    data class Loaded(val pharmacies: List<PharmacyUiModel>) : SelectionResult
}
