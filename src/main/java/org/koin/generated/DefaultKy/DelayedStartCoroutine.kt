package org.koin.generated.DefaultKy

import androidx.compose.runtime.o5_2

internal suspend fun DelayedStartCoroutine(
    isLoading: Boolean,
    viewModel: ElkViewModel,
    action: ScrollSectionData,
    state: o5_2<ELKState>
) {
    // The dismiss is sent only when loading was on at start and the state has since stopped
    // loading.
    if (isLoading && !state.value.isLoading) {
        viewModel.onIntent(DismissAction(action))
    }
}
