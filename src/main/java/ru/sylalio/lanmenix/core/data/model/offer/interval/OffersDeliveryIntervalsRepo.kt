/*
 * Groups an id, a list of offer delivery intervals and an amount. The id defaults to -1 and the
 * amount to 0, and amount is stored as given rather than counted from the list.
 */
package ru.sylalio.lanmenix.core.data.model.offer.interval

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OffersDeliveryIntervalsRepo(
    val id: Int = -1,
    val deliveryIntervals: List<OfferIntervalRepo> = listOf(),
    val amount: Int = 0
) : RepoModel
