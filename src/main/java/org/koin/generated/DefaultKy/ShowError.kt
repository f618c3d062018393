/*
 * UI event that carries the ELKData to display for an error.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class ShowError(
    val elkData: ELKData
) : UiEvent
