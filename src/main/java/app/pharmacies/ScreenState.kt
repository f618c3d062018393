/*
 * Immutable pharmacy screen snapshot whose defaults describe an empty list that is still loading.
 */
package app.pharmacies

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

data class ScreenState(
    val pharmacies: List<PharmacyUiModel> = emptyList(),
    val isLoading: Boolean = true,
)
