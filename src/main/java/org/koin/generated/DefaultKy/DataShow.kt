package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/**
 * Элк данные
 */
data class DataShow(val elkData: ELKData) : UiEvent
