/*
 * Supplies the price legal warning from the offer network client and turns the network object into
 * the repo model through a mapper looked up in Koin. The base source gets a cache entry built from
 * the price legal warning cache key and the given config.
 */
package app.flow2

import cache.CacheConfig
import cache.CacheKey
import cacheentry.toCacheEntry
import app.offer2.OfferNetworkClient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import app.version.PriceLegalWarningRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.PriceLegalWarningApi

internal class NetworkPriceLegalWarningSource(
    cacheConfig: CacheConfig,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: OfferNetworkClient,
) : PriceLegalWarningSource(CacheKey.PRICE_LEGAL_WARNING.toCacheEntry(cacheConfig)) {

    // Resolves the mapper registered in Koin under the repo/api class pair
    @Suppress("UNCHECKED_CAST")
    @OptIn(KoinInternalApi::class)
    override fun map(remote: PriceLegalWarningApi): PriceLegalWarningRepo {
        val context = mapperStrategy.context
        // The qualifier is built from the repo and api classes, so it must match the name the
        // mapper was registered under.
        val qualifier = named(
            MapperStrategy.getClassesConcat(
                PriceLegalWarningRepo::class,
                PriceLegalWarningApi::class,
            )
        )
        // Uses the component's own scope when it has one, otherwise the root scope of its Koin
        // instance.
        val scope = if (context is KoinScopeComponent) context.scope else context.getKoin().scopeRegistry.rootScope
        val mapper = scope.get<ModelMapper<*, *>>(ModelMapper::class, qualifier, null)
            as NetworkRepoMapper<PriceLegalWarningRepo, PriceLegalWarningApi>
        return mapper.map(remote)
    }

    override suspend fun fetchRemoteData(): Result<PriceLegalWarningApi> =
        networkClient.fetchOnlinePriceText()
}
