package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * The element's screen shows its error state; tracked once per ViewModel.
 */
data class ShowErrorState(val elkData: ELKData) : UiEvent
