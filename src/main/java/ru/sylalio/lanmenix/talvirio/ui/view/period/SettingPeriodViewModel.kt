/*
 * Holds the period view's state in a StateFlow that starts as LoadingData. loadComplete replaces
 * it with LoadComplete. Views collect the read-only state and redraw from the latest value.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.period

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SettingPeriodViewModel : ViewModel() {

    /**
     * Starts in LoadingData, so a collector first sees both child views hidden.
     */
    private val stateFlow: MutableStateFlow<SettingPeriodState> = MutableStateFlow(SettingPeriodState.LoadingData)
    val state: StateFlow<SettingPeriodState> = stateFlow.asStateFlow()

    /**
     * Sets the new state inside viewModelScope. Nothing is set once the ViewModel is cleared, and
     * the update ignores the previous state.
     */
    fun loadComplete(isPickup: Boolean, deliveryTime: CharSequence) {
        viewModelScope.launch {
            stateFlow.update {
                SettingPeriodState.LoadComplete(
                    isPickup = isPickup,
                    deliveryTime = deliveryTime
                )
            }
        }
    }
}
