/*
 * Sends DismissAction for the section only when isLoading was true and state.value.isLoading is
 * now false.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.State

internal suspend fun DelayedStartCoroutine(
    isLoading: Boolean,
    viewModel: ElkViewModel,
    action: ScrollSectionData,
    state: State<ELKState>
) {
    if (isLoading && !state.value.isLoading) {
        viewModel.onIntent(DismissAction(action))
    }
}
