/*
 * Recomputes a Boolean LiveData telling whether an offer is pickup-only, and can be used directly
 * as an OfferRepo callback.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer

import androidx.lifecycle.MediatorLiveData

import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

class PickupOnlyUpdater(private val data: MediatorLiveData<Boolean>, private val viewModel: OfferViewModel) : (OfferRepo) -> Unit {
    fun updatePickupOnly(repo: OfferRepo) {
        val isDelivery = viewModel.commonRepo.currentRegion()?.features?.isDelivery ?: false
        // This is true only when the current region offers delivery, pickupOnly is set and isPku
        // is false. No region counts as no delivery.
        data.value = isDelivery && repo.pickupOnly && !repo.isPku
    }

    override fun invoke(p1: OfferRepo) = updatePickupOnly(repo = p1)
}
