/*
 * Supplies the EAN list for the cache entry built from CacheKey.EANS_AVAILABILITY by fetching
 * offer notifications through the network client.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import app.offer2.OfferNetworkClient
import cache.CacheConfig
import cache.CacheKey
import cacheentry.toCacheEntry

internal class EansAvailabilityNotificationsDataSourceImpl(
    cacheConfig: CacheConfig,
    private val networkClient: OfferNetworkClient
) : EansAvailabilityNotificationsDataSource(
    config = CacheKey.EANS_AVAILABILITY.toCacheEntry(cacheConfig)
) {

    override suspend fun fetchRemoteData(): Result< OfferEansApi > {
        return networkClient.getOfferNotifications()
    }

    /**
     * Only the eans field of the response is cached.
     */
    override fun map(remote: OfferEansApi): List<String> {
        return remote.eans
    }
}
