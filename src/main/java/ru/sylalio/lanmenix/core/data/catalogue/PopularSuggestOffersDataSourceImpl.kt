/*
 * Builds its cache entry from the POPULAR_SUGGEST key and fetches raw suggestions from the offer
 * network client. It then maps them to PopularSuggestsRepo using the mapper obtained from the
 * strategy.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import cache.CacheConfig
import cache.CacheKey as CacheType
import cacheentry.toCacheEntry
import app.offer2.OfferNetworkClient
import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi

internal class PopularSuggestOffersDataSourceImpl(
    cacheConfig: CacheConfig,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: OfferNetworkClient,
) : PopularSuggestOffersDataSource(
    config = CacheType.POPULAR_SUGGEST.toCacheEntry(cacheConfig),
) {
    /**
     * The mapper is looked up from the strategy on each call rather than kept in a field.
     */
    override fun map(remote: PopularSuggestsApi): PopularSuggestsRepo {
        return mapperStrategy
            .getModelMapper<PopularSuggestsRepo, PopularSuggestsApi, NetworkRepoMapper<PopularSuggestsRepo, PopularSuggestsApi>>()
            .map(remote)
    }

    override suspend fun fetchRemoteData(): Result<PopularSuggestsApi> {
        // The network Result is returned unchanged, so success and failure both pass straight to
        // the caller.
        return networkClient.fetchPopularSuggests()
    }
}
