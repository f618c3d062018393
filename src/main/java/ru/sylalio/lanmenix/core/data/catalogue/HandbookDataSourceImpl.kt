/*
 * Fetches a fixed list of handbook sections from the offer network client and maps the API
 * response to HandbookRepo through the mapper strategy. After each cache update, it mirrors the
 * toggle service value into a boolean preference. Its cache entry comes from the HANDBOOK cache
 * key applied to the supplied configuration.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import cache.CacheConfig
import cache.CacheKey as CacheType
import cacheentry.toCacheEntry
import app.offer2.OfferNetworkClient
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.core.data.catalogue.model.HandbookRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi

internal class HandbookDataSourceImpl(
    cacheConfig: CacheConfig,
    private val preferencesClient: PreferencesClient,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: OfferNetworkClient,
) : HandbookDataSource(
    config = CacheType.HANDBOOK.toCacheEntry(cacheConfig),
) {
    override fun map(remote: HandbookApi): HandbookRepo {
        return mapperStrategy
            .getModelMapper<HandbookRepo, HandbookApi, NetworkRepoMapper<HandbookRepo, HandbookApi>>()
            .map(remote)
    }

    override fun onUpdated(cache: HandbookRepo?) {
        // The superclass handler runs first. A null cache then leaves the stored preference flag
        // unchanged.
        super.onUpdated(cache)
        cache ?: return
        // Only the value 1 turns the flag on; any other value stores false.
        preferencesClient.setBooleanFlag("toggle_service", cache.toggleService == 1)
    }

    override suspend fun fetchRemoteData(): Result<HandbookApi> {
        // The two trailing nulls are passed as they are for the client's remaining parameters.
        return networkClient.fetchHandbook(
            listOf(
                "daily_offers",
                "suggests",
                "toggle_service",
                "auth_client_id",
                "service_blocks",
            ),
            null,
            null,
        )
    }
}
