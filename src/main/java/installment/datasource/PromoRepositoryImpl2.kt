/*
 * Serves promo and promotion data by combining a remote promo service, a local promo database,
 * remote config and a freshness marker in the cache manager. syncPromos is the only method that
 * writes. It maps network promos to database models, stores them and then marks the cache updated.
 * getAvailablePromos and filterDbPromos read those stored rows back and map them to domain Promo
 * objects. The other fetch methods go straight to the network and either return a Result or fall
 * back to an empty list object on failure.
 */
package installment.datasource

import cache.CacheKey
import cache.CacheManager
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import database.PromocodeDbClient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import promo4.PromoService
import app.promo2.Promo
import app.promo2.PromoLegalInfo
import app.promo2.PromoList
import ru.sylalio.lanmenix.core.data.model.promo.PromoStatus
import ru.sylalio.lanmenix.core.data.model.promo.PromoSearchFilterRepo as SearchFilter
import promotion.PromotionRepo
import promotion.PromotionsResult
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.db.promocode.models.PromoDbModel
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi
import ru.sylalio.lanmenix.core.network.promo.dto.v4.PromotionApi

/**
 * Mappers are looked up from mapperStrategy by their type parameters inside each call, not held as
 * fields.
 */
class PromoRepositoryImpl2(
    private val promocodeDbClient: PromocodeDbClient,
    private val networkClient: PromoService,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val repoRegions: RegionRepository,
    private val json: Json,
    private val cacheManager: CacheManager,
) : PromoCoordinator {

    /**
     * The target type is nullable, so a JSON literal null in the config also yields null rather
     * than an exception.
     */
    override fun getSearchFilter(): SearchFilter? {
        return try {
            val jsonString = remoteConfig.getString(RemoteConfigKey.RC_PROMO_SEARCH_FILTER_VALUE)
            json.decodeFromString<SearchFilter?>(jsonString)
        } catch (e: Exception) {
            null  // кривой remote config → не падаем, вернём null
        }
    }

    // Reload from the network when forced, when the cache is stale, or when nothing is stored locally.
    override suspend fun syncPromos(force: Boolean): Result<Unit> {
        if (force || !cacheManager.isValid(CacheKey.PROMO) || filterDbPromos().isEmpty()) {
            return networkClient.getPromos().mapCatching { promosResponse ->
                val promos = promosResponse.map {
                    this.mapperStrategy.getModelMapper<PromoApi, PromoDbModel, NetworkDbMapper<PromoApi, PromoDbModel>>().mapDb(it)
                }
                // Insert happens before markUpdated, so if insertAll throws, mapCatching turns it
                // into a failure and the cache is never marked fresh.
                promocodeDbClient.insertAll(promos)
                cacheManager.markUpdated(CacheKey.PROMO)
            }
        }
        // Reached when the cache is valid and stored promos exist; no network call is made.
        return Result.success(Unit)
    }

    override suspend fun fetchPromoPage(): PromoList {
        // Network failure is swallowed into a default PromoList, so callers cannot tell an error
        // from an empty page.
        return networkClient.getPromoMain().fold(
            onSuccess = { response ->
                val data = response.data.sortedBy { it.sort }
                PromoList(
                    data = data.map { this.mapperStrategy.getModelMapper<Promo, PromoApi, NetworkRepoMapper<Promo, PromoApi>>().map(it) }.toMutableList(),
                    countActive = response.countActive,
                    count = response.count
                )
            },
            onFailure = {
                PromoList()
            }
        )
    }

    override suspend fun fetchPromosByCodes(codes: Array<String>): Result<List<Promo>> {
        // Codes are sent as one comma-separated string, e.g. ["A","B"] becomes "A,B"; an empty
        // array sends "".
        return networkClient.getPromosByCodes(codes.joinToString(",")).map {
            it.map { promo ->
                this.mapperStrategy.getModelMapper<Promo, PromoApi, NetworkRepoMapper<Promo, PromoApi>>().map(promo)
            }
        }
    }

    override suspend fun fetchMainPromotions(): PromotionsResult {
        // A missing region id is sent as an empty string; this call differs from fetchPromotions
        // only in promotionId "main".
        return networkClient.getPromotionsList(repoRegions.getRegionId()?.toString().orEmpty(), promotionId = "main", platform = PLATFORM).fold(
            onSuccess = {
                PromotionsResult(
                    promotions = it.promotions.map { promo ->
                        this.mapperStrategy.getModelMapper<PromotionRepo, PromotionApi, NetworkRepoMapper<PromotionRepo, PromotionApi>>().map(promo)
                    },
                    totalCount = it.totalCount
                )
            },
            onFailure = {
                PromotionsResult()
            }
        )
    }

    override suspend fun fetchPromotions(): PromotionsResult {
        // Same request shape as fetchMainPromotions, but with promotionId "listing".
        return networkClient.getPromotionsList(repoRegions.getRegionId()?.toString().orEmpty(), promotionId = "listing", platform = PLATFORM).fold(
            onSuccess = {
                PromotionsResult(
                    promotions = it.promotions.map { promo ->
                        this.mapperStrategy.getModelMapper<PromotionRepo, PromotionApi, NetworkRepoMapper<PromotionRepo, PromotionApi>>().map(promo)
                    },
                    totalCount = it.totalCount
                )
            },
            onFailure = {
                PromotionsResult()
            }
        )
    }

    override suspend fun fetchLegalPromo(promoCode: String): Result<PromoLegalInfo> {
        // mapCatching turns a mapper exception into a failed Result instead of throwing.
        return networkClient.getPromoLegal(promoCode).mapCatching {
            this.mapperStrategy.getModelMapper<PromoLegalInfo, PromoLegalApi, NetworkRepoMapper<PromoLegalInfo, PromoLegalApi>>().map(it)
        }
    }

    override suspend fun getAvailablePromos(): PromoList {
        // Rows are sorted by their sort field before mapping, so the returned order follows that
        // field.
        val data = promocodeDbClient.getAll()
            .filter { it.isActive }
            .sortedBy { it.sort }
            .map { this.mapperStrategy.getModelMapper<Promo, PromoDbModel, DbRepoMapper<Promo, PromoDbModel>>().map(it) }

        // Only AVAILABLE and FUTURE count as active; count below still includes every row
        // that passed the isActive filter, so countActive never exceeds count.
        val activeCount = data.count { it.getPromoStatusByDate() == PromoStatus.AVAILABLE || it.getPromoStatusByDate() == PromoStatus.FUTURE }

        return PromoList(
            data = data.toMutableList(),
            countActive = activeCount,
            count = data.count()
        )
    }

    /**
     * Keeps rows whose isActive value appears in filter. For example, [true] keeps only active
     * rows, [true, false] keeps all rows, and an empty array keeps none.
     */
    override suspend fun filterDbPromos(filter: Array<Boolean>) = promocodeDbClient.getAll().filter { it.isActive in filter }
        .sortedBy { it.sort }
        .map {
            this.mapperStrategy.getModelMapper<Promo, PromoDbModel, DbRepoMapper<Promo, PromoDbModel>>().map(it)
        }

    /**
     * Only calls promocodeDbClient.clear(); the PROMO mark in cacheManager is left as it was.
     */
    override suspend fun clearCache() = promocodeDbClient.clear()

    companion object {
        // Sent as the platform argument of both promotion list requests.
        private const val PLATFORM = "android"
    }
}
