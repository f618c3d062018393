/*
 * Renders each promos state into the main fragment's horizontal promos block. The block is hidden
 * when the list is empty. Otherwise it shows the count and the promos and notifies the fragment.
 * In both cases the block is then reported ready.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import blocks.MainBlock
import kotlinx.coroutines.flow.FlowCollector
import promos.PromosState
import resources.R

internal class PromosFlowCollector(
    private val fragment: MainFragment,
) : FlowCollector<PromosState> {
    override suspend fun emit(value: PromosState) {
        updatePromos(value)
    }

    private suspend fun updatePromos(state: PromosState) {
        with(fragment) {
            if (state.promos.isEmpty()) {
                setPromosVisible(false)
                eventsSource.onBlockReady(MainBlock.PromosHorizontal.key)
            } else {
                setPromosVisible(true)
                // The shown count comes from state.count, not the list size, and it also picks the
                // plural form; for example, count 3 fills promos_count with the title and 3.
                val count = state.count
                promosCountView.setText(count.toString())
                promosCountContainer.setContentDescription(
                    resources.getQuantityString(
                        R.plurals.promos_count,
                        count,
                        getString(R.string.promos_title),
                        count,
                    ),
                )
                // A null adapter skips only the list update; the callbacks and the ready signal
                // still run.
                promosAdapter?.setPromos(state.promos)
                onPromosUpdated(state.promos)
                onPromosShown(state.promos)
                eventsSource.onBlockReady(MainBlock.PromosHorizontal.key)
            }
        }
    }
}
