package org.koin.generated.DefaultKy

import androidx.compose.runtime.e2_2

/**
 * Suspends for as long as the state flow is collected, forwarding each state to stateHolder.
 */
public suspend fun collectStateFlow(source: PdfViewModel, stateHolder: e2_2) {
  source.state.collect(StateFlowCollector(stateHolder))
}
