package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Intent sent to [ElkViewModel] when a shown element's loading finished and it may be tracked
 * as shown.
 */
data class DismissAction(val elkData: ELKData) : UiEvent
