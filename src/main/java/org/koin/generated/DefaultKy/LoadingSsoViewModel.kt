/*
 * Turns incoming web link events into state for the SSO loading screen. On creation it collects
 * the storage's webLinks in viewModelScope, so collection ends when the ViewModel is cleared.
 * handleModel maps each link to a destination, writes the link and partner color back through
 * setLink, and derives the next state from both.
 */
package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LoadingSsoViewModel(
    private val ramStorage: RamStorage
) : ViewModel() {

    private val _stateFlow = MutableStateFlow(LoadingSsoState.INITIAL)
    val stateFlow = _stateFlow

    init {
        DiLogger2.log(
            "LOADING_SSO_VM",
            "init"
        )

        // The cast throws ClassCastException if the supplied RamStorage is not a WebLinkEventBus.
        viewModelScope.launch {
            (ramStorage as WebLinkEventBus).webLinks.collect { handleModel(it) }
        }
    }


    fun handleModel(model: LinkModel) {
        DiLogger2.log(
            "LOADING_SSO_VM",
            "handle model - $model"
        )

        val destination = SsoDestinationMapper.toDestination(model)

        (ramStorage as WebLinkEventBus).setLink(model.webLink, model.partnerColorInt)

        DiLogger2.log(
            "LOADING_SSO_VM",
            "handle destination - $destination"
        )

        val state = _stateFlow.value.from(
            index = model.partnerColorInt,
            destination = destination
        )
        _stateFlow.update { state }
    }
}
