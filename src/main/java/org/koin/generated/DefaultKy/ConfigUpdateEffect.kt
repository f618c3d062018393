/*
 * Sends a DismissAction intent carrying configEntity to the view model, but only when initialized
 * is true and the config state is not loading.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

fun ConfigUpdateEffect(
    initialized: Boolean,
    configViewModel: ConfigViewModel,
    configEntity: ConfigEntity?,
    configState: State<ConfigState>,
) {
    if (initialized && !configState.value.isLoading) {
        configViewModel.onIntent(ConfigIntent.DismissAction(configEntity = configEntity))
    }
}
