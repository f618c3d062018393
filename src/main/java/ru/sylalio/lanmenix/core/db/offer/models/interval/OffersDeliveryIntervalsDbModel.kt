/*
 * Groups an offer's delivery intervals under one id; the id defaults to -1 and the list to empty.
 */
package ru.sylalio.lanmenix.core.db.offer.models.interval

import offer.interval.OfferIntervalDbModel
import ru.sylalio.lanmenix.core.common.model.DbModel

data class OffersDeliveryIntervalsDbModel(
    val id: Int = -1,
    val deliveryIntervals: List<OfferIntervalDbModel> = emptyList()
): DbModel
