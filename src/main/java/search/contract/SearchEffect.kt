package search.contract

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

/** One-off effects of the pickup points map: the pharmacy card to open, or the address search to open. */
sealed interface SearchEffect {
    data class PharmacySelected(val pharmacy: PharmacyUiModel) : SearchEffect
    data class OpenAddressSearch(val settings: SearchAddressSettings) : SearchEffect
}
