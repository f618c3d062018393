/*
 * Sends DismissAction for the item when visible, some child has loaded and loading has finished.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
private fun stateChangeEffect(isVisible: Boolean, viewModel: ElkViewModel, item: ELKRoot, keyArg1: State<*>) {
    // Keyed on the State object, so it reruns only when another State instance arrives.
    LaunchedEffect(key1 = keyArg1) {
        val uiState = keyArg1.value as ELKState

        if (isVisible && uiState.isAnyChildWasLoaded && !uiState.isLoading) {
            viewModel.onIntent(DismissAction(item))
        }
    }
}
