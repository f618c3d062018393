/*
 * Declares a suspending call that returns delivery intervals for the given offers together with an
 * Int-to-Int amounts map.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.interval.OffersDeliveryIntervalsRepo

interface RepoDeliveryIntervals {

    suspend fun getOffersIntervals(
        offers: List<OfferRepo>,
        offersAmounts: Map<Int, Int>
    ): OffersDeliveryIntervalsRepo
}
