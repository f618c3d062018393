package app.offers.shimmer

import app.catalog.ui.OffersEvent
import ru.sylalio.lanmenix.core.model.enums.Source
import specialseffects.SpecialListEffect as SpecialProductEvent

/**
 * Maps special-product events to listing events; event kinds with no listing counterpart are
 * dropped.
 */
internal class OffersEventCollector(
    private val onAction: (OffersEvent) -> Unit,
) {
    fun onEvent(event: SpecialProductEvent) {
        when (event) {
            // The specials block's product effect carries no source: the list's specials are SPECIAL.
            is SpecialProductEvent.OpenOffer -> {
                onAction(OffersEvent.OnSpecialOfferClick(event.offerId, Source.SPECIAL))
            }
            // Held out: the block's "show all" effect (SpecialListEffect.OpenRecommendations) carries only a position,
            // not the ids, strategy and similar ids this listing event takes:
            // is SpecialProductEvent.ShowMoreCategoryEvent -> {
            //     // Missing id lists are replaced by defaults so the event never carries nulls.
            //     onAction(
            //         OffersEvent.OnAllSpecialOffersClick(
            //             event.ids.orDefault(),
            //             event.strategy,
            //             event.similarIds.orDefault()
            //         )
            //     )
            // }
            else -> Unit
        }
    }
}
