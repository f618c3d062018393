/*
 * Specialises the list cache for pickup points stored under the PICKUP_POINTS key. fetchRemoteData
 * loads the full list through the order client, and map turns the network models into PickupPoint
 * through a mapper looked up in Koin. fetchMissing serves the requested ids from the cache and
 * fetches only the absent ones from the network.
 */
package app.pickuppoints.cache

import app.flow3.DiscountRules
import app.order.OrderApi
import cache.CacheConfig
import cache.CacheKey as CacheType
import cacheentry.toCacheEntry
import delivery.model.PickupPoint
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi

class PickupPointsCache(
    cacheConfig: CacheConfig,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: OrderApi,
    jobManager: DiscountRules
) : ListCache(CacheType.PICKUP_POINTS.toCacheEntry(cacheConfig)),
    DiscountRules by jobManager {

    override suspend fun fetchMissing(ids: List<Int>): Result<List<PickupPoint>> {
        val all = getCache() as List<PickupPoint>? ?: emptyList()
        // found is a lazy sequence, so it is filtered again each time foundIds or toList walks it.
        val found = all.asSequence().filter { it.id in ids }
        val foundIds = found.map { it.id }
        // For example, if the cache holds ids 1 and 2 and ids is [2, 3], missingIds is [3] and the
        // request string is "3".
        val missingIds = ids.filter { it !in foundIds }
        if (missingIds.isEmpty()) {
            return Result.success(found.toList())
        }
        val resp = networkClient.fetchPickupPoints(missingIds.joinToString(","))
        // A failed response passes through unchanged, because Result.map transforms only a
        // success.
        return resp.map { list ->
            val mapped = mapRemote(list)
            if (mapped.isNotEmpty()) {
                // The new points are appended without removing duplicates. The result is then read
                // back through getByIds, so it reflects what setCache stored.
                setCache(all + mapped)
            }
            getByIds(ids)
        }
    }

    override suspend fun fetchRemoteData(): Result<Any> {
        return asyncDeferred(CacheType.PICKUP_POINTS.key, false) {
            networkClient.fetchAllPickupPoints()
        }
    }

    @OptIn(KoinInternalApi::class)
    protected fun mapRemote(response: List<NetworkModel>): List<PickupPoint> {
        return response.map { model ->
            val context = mapperStrategy.context
            // The mapper comes from the context's own scope when it has one, and otherwise from
            // Koin's root scope.
            val scope = if (context is KoinScopeComponent) context.scope else context.getKoin().scopeRegistry.rootScope
            val mapper: NetworkRepoMapper<PickupPoint, PickupPointApi> = scope.get(
                ModelMapper::class,
                named(
                    MapperStrategy.getClassesConcat(PickupPoint::class, PickupPointApi::class)
                )
            )
            // A model that is not a PickupPointApi makes the cast throw ClassCastException.
            mapper.map(model as PickupPointApi)
        }
    }

    override fun map(data: Any): Any = mapRemote(data as List<NetworkModel>)
}
