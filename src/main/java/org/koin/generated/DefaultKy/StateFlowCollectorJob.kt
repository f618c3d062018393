/*
 * Suspends while collecting PdfViewModel state into a StateFlowCollector bound to stateHolder.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.MutableFloatState

internal suspend fun collectStateFlow(source: PdfViewModel, stateHolder: MutableFloatState) {
  source.state.collect(StateFlowCollector(stateHolder))
}
