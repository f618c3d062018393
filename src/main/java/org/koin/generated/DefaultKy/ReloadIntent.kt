package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Retry: loads the element again, or everything when it was already filled.
 */
data class ReloadIntent(val elkData: ELKData) : UiEvent
