package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import q50.c_2
import db0.a_2
import b80.b_2

internal class EansAvailabilityNotificationsDataSourceImpl(
    cacheConfig: q50.a_2,
    private val networkClient: a_2
) : EansAvailabilityNotificationsDataSource(
    config = b_2.b(
        c_2.EANS_AVAILABILITY,
        cacheConfig
    )
) {

    /**
     * The remote response is fetched here and reduced by map to its EAN list before caching.
     */
    override suspend fun fetchRemoteData(): Result< OfferEansApi > {
        return networkClient.u()
    }

    override fun map(remote: OfferEansApi): List<String> {
        return remote.eans
    }
}
