/*
 * Bundles one offer with its settings, cart ids, favourite, notify and delivery flags, and
 * optional region into a single row value.
 */
package aidkit.state

import app.region.Region
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class AidKitListItem (
    val offer: OfferRepo,
    val settings: Settings,
    val cartItems: List<Int>,
    val isFavourite: Boolean,
    val showDeliveryDate: Boolean,
    val isNeedToNotify: Boolean,
    val isFastDeliveryWorking: Boolean,
    val fastDeliveryAvailable: Boolean,
    val currentRegion: Region?
)
