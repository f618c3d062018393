package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * The element's screen is hidden; tracked once, for a root only.
 */
data class HideScreenState(val elkData: ELKData) : UiEvent
