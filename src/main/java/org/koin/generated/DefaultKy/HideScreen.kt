/*
 * A UiEvent whose only payload is an ELKData value.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class HideScreen(
    val elkData: ELKData
) : UiEvent
