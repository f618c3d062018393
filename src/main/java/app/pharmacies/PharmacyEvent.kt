package app.pharmacies

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

/** What the pickup points list sends its model: the next page, or the pharmacy the user chose. */
sealed interface PharmacyEvent {
    data object LoadMore : PharmacyEvent
    data class Select(val pharmacy: PharmacyUiModel) : PharmacyEvent
}
