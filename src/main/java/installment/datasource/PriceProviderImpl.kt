/*
 * Fetches InstallmentApi from the network service and maps it to InstallmentRepo through the
 * mapper strategy. Caching comes from the InstallmentDataSource base, built with the INSTALLMENT
 * cache entry and reached through super.getData. getData runs that base lookup inside
 * asyncDeferred, keyed by the INSTALLMENT cache key and supplied by the delegated JobManager.
 */
package installment.datasource

import cache.CacheConfig
import cache.CacheKey
import app.flow3.DiscountRules as JobManager
import installment.NetworkStartupService
import app.promo2.InstallmentRepo
import cacheentry.toCacheEntry
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.installment.dto.InstallmentApi

internal class PriceProviderImpl(
    cacheConfig: CacheConfig,
    private val networkClient: NetworkStartupService,
    private val mapperStrategy: MapperStrategy,
    jobManager: JobManager,
) : InstallmentDataSource(CacheKey.INSTALLMENT.toCacheEntry(cacheConfig)), JobManager by jobManager {

    override suspend fun getData(force: Boolean): Result<InstallmentRepo> {
        return asyncDeferred(CacheKey.INSTALLMENT.key, force) {
            val result = super.getData(force)
            // The failed Result is still returned to the caller; only the cached value is
            // replaced.
            if (result.isFailure) {
                // On failure the cache is reset to an empty repo
                setCache(InstallmentRepo())
            }
            result
        }
    }

    override fun map(data: InstallmentApi): InstallmentRepo {
        return mapRemote(data)
    }

    override suspend fun fetchRemoteData(): Result<InstallmentApi> {
        return networkClient.fetch()
    }

    protected fun mapRemote(remote: InstallmentApi): InstallmentRepo {
        return mapperStrategy
            .getModelMapper<InstallmentRepo, InstallmentApi, NetworkRepoMapper<InstallmentRepo, InstallmentApi>>()
            .map(remote)
    }
}
