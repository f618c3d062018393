/*
 * Tells DiffUtil how two offer list snapshots differ, so the list can be updated item by item.
 * Items match by id, and contents count as changed when the offer differs or its EAN enters or
 * leaves the state's notify list.
 */
package catalogue.offers.ui

import androidx.recyclerview.widget.DiffUtil
import catalogue.offers.ui.OfferListAdapter.OffersState
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class OfferDiffCallback(
	private val oldState: OffersState,
	private val newState: OffersState
) : DiffUtil.Callback() {

	override fun getOldListSize() = oldState.offers.size

	override fun getNewListSize() = newState.offers.size

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		return oldState.offers[oldItemPosition].id == newState.offers[newItemPosition].id
	}

	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val oldOffer: OfferRepo = oldState.offers[oldItemPosition]
		val newOffer: OfferRepo = newState.offers[newItemPosition]

		// Yields the EAN if the notify list contains it, else null, so an equal offer whose EAN is
		// notified only in the new state compares as changed.
		val oldEanNotify = oldState.eanNotifyOffers.firstOrNull { it == oldOffer.ean }
		val newEanNotify = newState.eanNotifyOffers.firstOrNull { it == newOffer.ean }

		return oldOffer == newOffer && oldEanNotify == newEanNotify
	}

}
