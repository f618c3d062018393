package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

/**
 * Если [visible] и состояние не в загрузке, отправляет во [viewModel] действие для [sliderSection]
 * */
fun ElkSliderStart(
    visible: Boolean,
    viewModel: ElkViewModel,
    sliderSection: ELKSliderSection,
    state: State<ELKState>
) {
    if (visible) {
        // While loading, nothing is dispatched, so no dismissal is sent then and is not queued for
        // later.
        if (!state.value.isLoading) {
            val action = DismissAction(sliderSection)
            viewModel.onIntent(action)
        }
    }
}
