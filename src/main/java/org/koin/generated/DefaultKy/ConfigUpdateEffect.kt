package org.koin.generated.DefaultKy

import androidx.compose.runtime.o5_2

fun ConfigUpdateEffect(
    initialized: Boolean,
    configViewModel: ConfigViewModel,
    configEntity: ConfigEntity?,
    configState: o5_2<ConfigState>,
) {
    // The dismiss intent is sent only once initialization is done and no loading is in progress.
    if (initialized && !configState.value.isLoading) {
        configViewModel.onIntent(ConfigIntent.DismissAction(configEntity = configEntity))
    }
}
