package ru.sylalio.lanmenix.core.db.offer.models.interval

import dbmodel.DbModel

/**
 * An id of -1 marks an entry not tied to any offer yet.
 */
data class OffersDeliveryIntervalsDbModel(
    val id: Int = -1,
    val deliveryIntervals: List<DeliveryIntervalDbModel> = emptyList()
): DbModel
