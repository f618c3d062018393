/*
 * A UiEvent carrying ELKData and a hide delay; toString labels it DataHide.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class DataHideEvent(val elkData: ELKData, val hideDelay: Long) : UiEvent {
    override fun toString(): String = "DataHide(elkData=$elkData, hideDelay=$hideDelay)"
}
