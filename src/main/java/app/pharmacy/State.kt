/*
 * Holds the pharmacy screen's UI model plus a loading flag that is false unless set.
 */
package app.pharmacy

import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

data class State(
    val uiModel: PharmacyUiModel,
    val isLoading: Boolean = false,
)
