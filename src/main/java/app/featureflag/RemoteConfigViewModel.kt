/*
 * Holds a feature state read from remote config once, during construction, and exposes it
 * read-only as a StateFlow. The flow starts at Enabled, and init switches it to Disabled when the
 * flag is off, so later changes to the config are not picked up.
 */
package app.featureflag

import androidx.lifecycle.ViewModel
import app.config.RemoteConfig
import app.ui.view.isTalviRioEnabled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RemoteConfigViewModel(
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    private val mutableState = MutableStateFlow<FeatureState>(FeatureState.Enabled)
    val state: StateFlow<FeatureState> = mutableState.asStateFlow()

    init {
        updateState()
    }

    // The state starts as Enabled, so only the disabled case needs an update.
    private fun updateState() {
        if (remoteConfig.isTalviRioEnabled()) {
            FeatureState.Enabled
        } else {
            mutableState.update { FeatureState.Disabled }
        }
    }
}
