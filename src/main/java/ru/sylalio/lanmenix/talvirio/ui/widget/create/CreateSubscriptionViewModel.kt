/*
 * Holds a start-creating widget's view state and switch value, gated by two remote config flags.
 * Callers drive it through setEnabled and setChecked. `state` carries the full view state, and
 * `checked` mirrors that state's switch value.
 */
package ru.sylalio.lanmenix.talvirio.ui.widget.create

import androidx.lifecycle.ViewModel
import app.config.RemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Disabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Enabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Hidden
import app.ui.view.isTalviRioEnabled
import app.ui.view.isTalviRioReduced

class CreateSubscriptionViewModel(
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    private val _state = MutableStateFlow<StartCreatingViewState>(Hidden)

    val state: StateFlow<StartCreatingViewState> = _state.asStateFlow()
    private val _checked = MutableStateFlow(false)
    val checked: StateFlow<Boolean> = _checked.asStateFlow()

    init {
        // With the flag on, Hidden already has checked false, so this call does nothing; with the
        // flag off, the state becomes Disabled.
        setChecked()
    }

    fun setEnabled(isEnabled: Boolean) {
        // In reduced mode this call does nothing and the state keeps its current value.
        if (remoteConfig.isTalviRioEnabled() && !remoteConfig.isTalviRioReduced()) {
            _state.update { if (isEnabled) Enabled(false) else Hidden }
            _checked.update { false }
        }
    }

    fun setChecked(isChecked: Boolean = false) {
        if (remoteConfig.isTalviRioEnabled()) {
            // This guard also ends the echo when the view pushes a state into its switch and the
            // listener calls back with the same value.
            if (_state.value.checked != isChecked) {
                // Only an enabled state carries a switch value; other states stay as they are
                _state.update { (it as? Enabled)?.withChecked(isChecked) ?: it }
                // This reads back the state, so setChecked(true) while Hidden still leaves checked
                // false.
                _checked.update { state.value.checked }
            }
        } else {
            _state.update { Disabled }
        }
    }
}
