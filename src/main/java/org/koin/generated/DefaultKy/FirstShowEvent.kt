/*
 * A UiEvent carrying only ELKData; toString labels it FirstShow rather than FirstShowEvent.
 */
package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

data class FirstShowEvent(val elkData: ELKData) : UiEvent {
    override fun toString(): String = "FirstShow(elkData=$elkData)"
}
