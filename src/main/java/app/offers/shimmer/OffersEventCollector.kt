package app.offers.shimmer

import extensions.orDefault
import app.catalog.ui.OffersEvent
import specialsevents.SpecialProductEvent

/**
 * Maps special-product events to listing events; event kinds with no listing counterpart are
 * dropped.
 */
internal class OffersEventCollector(
    private val onAction: (OffersEvent) -> Unit,
) {
    fun onEvent(event: SpecialProductEvent) {
        when (event) {
            is SpecialProductEvent.ShowProductEvent -> {
                onAction(OffersEvent.OnSpecialOfferClick(event.id, event.source))
            }
            is SpecialProductEvent.ShowMoreCategoryEvent -> {
                // Missing id lists are replaced by defaults so the event never carries nulls.
                onAction(
                    OffersEvent.OnAllSpecialOffersClick(
                        event.ids.orDefault(),
                        event.strategy,
                        event.similarIds.orDefault()
                    )
                )
            }
            else -> Unit
        }
    }
}
