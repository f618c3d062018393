/*
 * Fetches PelsaRa data from the network client and converts it through the mapper registered in
 * MapperStrategy. The base class keeps the result cached under the HANDBOOK_SBER_FEATURES cache
 * key. fetchRemoteData and map are the hooks that the base data source calls to load data and turn
 * the response into the model.
 */
package app.pelsara

import cache.CacheConfig
import cache.CacheKey
import app.user.model.PelsaRa
import cacheentry.toCacheEntry
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import norvovo.PelsaRaApiClient

class PelsaRaRepository(
    cacheConfig: CacheConfig,
    private val mapperStrategy: MapperStrategy,
    private val networkClient: PelsaRaApiClient
) : BasePelsaRaCache(
    CacheKey.HANDBOOK_SBER_FEATURES.toCacheEntry(cacheConfig)
) {
    protected fun mapRemote(remote: PelsaRaApi): PelsaRa {
        // The cast throws if the registered mapper is of another type.
        return mapperStrategy
            .getModelMapper<PelsaRa, PelsaRaApi, NetworkRepoMapper<PelsaRa, PelsaRaApi>>()
            .map(remote)
    }

    override suspend fun fetchRemoteData(): Result<PelsaRaApi> {
        return networkClient.getPelsaRa()
    }

    override fun map(data: PelsaRaApi): PelsaRa {
        return mapRemote(data)
    }
}
