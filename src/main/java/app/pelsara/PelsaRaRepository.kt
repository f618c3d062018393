package app.pelsara

import app.cache.CacheConfig
import app.cache.CacheKey
import app.keys.KeyFactory
import app.user.model.PelsaRa
import cacheentry.toCacheEntry
import koin.extensions.KoinScopeContext
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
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
    /**
     * Looks up the mapper registered under the key built from both model classes and uses it to
     * convert the API model.
     */
    protected fun mapRemote(remote: PelsaRaApi): PelsaRa {
        val strategy = mapperStrategy
        val context = strategy.context
        val concatKey = MapperStrategy.getClassesConcat(
            PelsaRa::class,
            PelsaRaApi::class
        )
        val key = KeyFactory.fromName(concatKey)

        // Resolves from the Koin scope when the context carries one, else from the root scope.
        val scope = if (context is KoinScopeContext) context.scope else context.koin.scopeRegistry.rootScope

        val mapper = scope.resolve(
            type = ModelMapper::class,
            key = key
        ) as ModelMapper

        // Both casts throw if the registered mapper is of another type or returns another model.
        return (mapper as NetworkRepoMapper)
            .map(remote) as PelsaRa
    }

    override suspend fun fetchRemoteData(): Result<PelsaRaApi> {
        return networkClient.fetchPelsaRa()
    }

    /**
     * Throws ClassCastException unless given a PelsaRaApi.
     */
    override fun map(o: Any?): Any {
        return mapRemote(o as PelsaRaApi)
    }
}
