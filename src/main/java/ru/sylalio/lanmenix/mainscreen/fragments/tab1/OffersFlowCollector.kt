/*
 * Applies each emitted offers list to the main fragment: fills the adapter, shows the block only
 * when the list is non-empty, reports the block ready, then forwards the list.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import android.view.View
import blocks.MainBlock
import kotlinx.coroutines.flow.FlowCollector
import offers.OfferItem

internal class OffersFlowCollector(
    private val fragment: MainFragment,
) : FlowCollector<List<OfferItem>> {
    override suspend fun emit(value: List<OfferItem>) {
        updateOffers(value)
    }

    private suspend fun updateOffers(list: List<OfferItem>) {
        with(fragment) {
            // With a null adapter the items are skipped, but visibility and the ready signal still
            // update.
            offersAdapter?.setItems(list)
            offersBlock.setVisibility(if (list.isNotEmpty()) View.VISIBLE else View.GONE)
            eventsSource.onBlockReady(MainBlock.MainServices.key)
            onOffersUpdated(list)
        }
    }
}
