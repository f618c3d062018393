/*
 * Wraps subscription network calls into Result values. Each call maps API DTOs to repo models
 * through mapperStrategy, and missing response data becomes a RepoException carrying the server
 * error or a fallback message. Because the throw happens inside mapCatching, callers receive it as
 * Result.failure. fetchCount and unfiltered fetchSubscriptions store the total count in memory and
 * mark a cache key, and fetchCount serves that stored count only while the key is still valid.
 */
package offers.subscription

import app.offers.subscription.TalviRioEditRequestRepo
import app.offers.subscription.TalviRioPreorder
import app.regularorder.network.TalviRioNetworkClient
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderApi
import cache.CacheKey
import cache.CacheManager

class TalviRioRepository(
    private val cacheManager: CacheManager,
    private val networkClient: TalviRioNetworkClient,
    private val mapperStrategy: MapperStrategy
) : TalviRioDataSource {

    /**
     * A value of -1 means no count has been stored yet. fetchCount only checks for >= 0, so a
     * stored count of 0 is still served from memory.
     */
    private var cachedCount: Int = -1

    /**
     * Any null part falls back separately. A null error gives ApiError(code = -1, errorStr =
     * fallback), and an error with only a code keeps that code but uses the fallback text.
     */
    private fun toRepoException(error: BaseErrorApi?, fallback: String): RepoException {
        val repoError = RepoError.ApiError(
            code = error?.code ?: -1,
            errorStr = error?.message ?: fallback
        )
        return RepoException(repoError, null)
    }

    private fun updateCachedCount(count: Int) {
        cachedCount = count
        // Marking the key only refreshes its validity; the count itself lives in this field, so a
        // new instance starts at -1 and refetches whatever the cache entry says.
        cacheManager.markUpdated(CacheKey.REGULAR_ORDERS_COUNT)
    }

    fun getCachedCount(): Int = cachedCount

    /**
     * A refresh of true always goes to the network. A failed call leaves cachedCount and the cache
     * key untouched, so an older valid count can still be served later.
     */
    override suspend fun fetchCount(refresh: Boolean): Result<Int> {
        // Served from memory while the cache entry is still valid and a count was stored
        if (!refresh && cacheManager.isValid(CacheKey.REGULAR_ORDERS_COUNT) && getCachedCount() >= 0) {
            return Result.success(getCachedCount())
        }
        return networkClient.countSubscriptions().mapCatching { response ->
            val count = response.data?.countAll ?: throw toRepoException(
                error = response.error,
                fallback = "Ошибка получения количества подписок"
            )
            updateCachedCount(count)
            count
        }
    }

    override suspend fun fetchSubscriptions(
        isActive: Boolean?
    ): Result<List<TalviRioRepo>> {
        return networkClient.getSubscriptions(isActive).mapCatching { response ->
            // An unfiltered request also carries the total count
            if (isActive == null) {
                // Filtered requests (true or false) never touch the count. When data is present
                // but its list is null, the count is still stored even though the call then fails.
                response.data?.let { updateCachedCount(it.countAll) }
            }
            response.data?.list
                ?.map {
                    // The mapper is looked up again for every element. Each element is mapped with
                    // the same NetworkRepoMapper type that the single-item methods use.
                    mapperStrategy.getModelMapper<TalviRioRepo, TalviRioApi, NetworkRepoMapper<TalviRioRepo, TalviRioApi>>()
                        .map(it)
                }
                ?: throw toRepoException(
                    error = response.error,
                    fallback = "Ошибка получения списка подписок"
                )
        }
    }

    override suspend fun fetchSubscription(id: String): Result<TalviRioRepo> {
        return networkClient.getSubscription(id).mapCatching { response ->
            response.data?.let {
                mapperStrategy.getModelMapper<TalviRioRepo, TalviRioApi, NetworkRepoMapper<TalviRioRepo, TalviRioApi>>().map(it)
            } ?: throw toRepoException(
                error = response.error,
                fallback = "Ошибка получения подписки"
            )
        }
    }

    override suspend fun editSubscription(
        request: TalviRioEditRequestRepo,
        subscriptionId: String
    ): Result<TalviRioRepo> {
        // This mapping runs outside mapCatching. An exception from getModelMapper or mapDto
        // therefore propagates from the suspend call instead of becoming Result.failure.
        val mappedRequest = mapperStrategy
            .getModelMapper<TalviRioEditRequestRepo, TalviRioEditRequestApi, RepoNetworkMapper<TalviRioEditRequestRepo, TalviRioEditRequestApi>>()
            .mapDto(request)

        return networkClient.edit(mappedRequest, subscriptionId).mapCatching { response ->
            response.data?.let {
                mapperStrategy.getModelMapper<TalviRioRepo, TalviRioApi, NetworkRepoMapper<TalviRioRepo, TalviRioApi>>().map(it)
            } ?: throw toRepoException(
                error = response.error,
                fallback = "Ошибка создания подписки"
            )
        }
    }

    /**
     * The id here is an Int, whereas the fetch and edit methods take String ids.
     */
    override suspend fun cancelSubscription(id: Int): Result<TalviRioRepo> {
        return networkClient.cancel(id).mapCatching { response ->
            response.data?.let {
                mapperStrategy.getModelMapper<TalviRioRepo, TalviRioApi, NetworkRepoMapper<TalviRioRepo, TalviRioApi>>().map(it)
            } ?: throw toRepoException(
                error = response.error,
                fallback = "Ошибка отмены подписки"
            )
        }
    }

    override suspend fun fetchSubscriptionOrder(orderId: String): Result<TalviRioPreorder> {
        // The fallback message embeds orderId, so the failure text identifies which order could
        // not be loaded.
        return networkClient.getOrder(orderId).mapCatching { response ->
            response.data?.let {
                mapperStrategy
                    .getModelMapper<TalviRioPreorder, TalviRioPreorderApi, NetworkRepoMapper<TalviRioPreorder, TalviRioPreorderApi>>()
                    .map(it)
            } ?: throw toRepoException(
                error = response.error,
                fallback = "Ошибка получения истории заказа $orderId по подписке"
            )
        }
    }
}
