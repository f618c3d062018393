package catalogue.offers.ui

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

/** A tap on an offer card of [OfferListAdapter]; [position] is the card's place in the list. */
interface OfferSelectedListener {
    fun onOfferSelected(position: Int, offer: OfferRepo)
}

/** A tap on the button of an offer card of [OfferListAdapter]. */
interface OfferRemovedListener {
    fun onOfferRemoved(offer: OfferRepo)
}
