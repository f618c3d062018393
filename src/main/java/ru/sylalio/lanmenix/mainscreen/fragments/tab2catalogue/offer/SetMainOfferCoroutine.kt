/*
 * Emits the offer's id, wrapped in an Event, into analogueFlagData.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

import events.Event

internal suspend fun OfferViewModel.setMainOffer(repo: OfferRepo) {
    analogueFlagData.emit(Event(repo.id))
}
