package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun visibilityDelay(
  shouldShowError: Boolean,
  viewModel: ElkViewModel,
  visibleState: State<ELKState>,
  mutableState: MutableState<ELKRoot?>,
) {
  // Waits first, and cancellation during the wait skips the dismiss check.
  delay(300)
  // The continuation is never resumed, so this stays suspended until the scope is cancelled
  suspendCancellableCoroutine<Unit> {
    // Checked once when the block runs, so later state changes are not observed.
    if (shouldShowError && !visibleState.value.isLoading && visibleState.value.isAnyChildWasLoaded) {
      mutableState.value?.let { viewModel.onIntent(DismissAction(it)) }
    }
  }
}
