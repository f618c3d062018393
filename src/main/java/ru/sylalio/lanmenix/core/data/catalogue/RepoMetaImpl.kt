/*
 * Serves meta categories and their offers, choosing for each request between rows cached in the
 * local database and a fresh network fetch. getMetaCategories serves from the database only when
 * the cached level is fresh, its parent info is fresh and enough rows exist. Otherwise it clears
 * that level, fetches from the network, maps API models to repo models and then to database
 * models, and saves them along with the level's count. getOffersWithPaginationByMetaId works the
 * same way for offers, but it uses the cache only for offline-eligible requests (no sort or
 * filters, remote flag on). It keeps pagination state across calls in metaOffersPaginationData.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import cacheentry.hasAllRecentDates
import app.network.catalog.CatalogueNetworkClient
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.db.delivery.FullOfferDbModel
import app.meta.MetaRepository
import app.offers.OfferDbClient
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryInfoRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryWrapperData
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.PaginationData
import ru.sylalio.lanmenix.core.data.catalogue.utils.isUpToDate
import ru.sylalio.lanmenix.core.data.catalogue.utils.metaCategoriesIsUpToDate
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.db.category.models.CategoryInfoDbModel
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryInfoApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import java.util.Date
import kotlin.math.min

/**
 * The meta category mapper strategy also supplies every offer mapper below, while the category
 * info strategy maps only parent category info.
 */
class RepoMetaImpl(
    private val networkClient: CatalogueNetworkClient,
    private val metaDbClient: MetaRepository,
    private val offerDbClient: OfferDbClient,
    private val categoryDbClient: CategoryDbClient,
    private val mapperStrategyMetaCategory: MapperStrategy,
    private val mapperStrategyCategoryInfo: MapperStrategy,
    private val remoteConfig: RemoteConfig
) : RepoMeta {

    /**
     * Mutable state shared across offer requests. It is reset to (0, 0) for each request that is
     * not offline-eligible and overwritten from every successful network response; the cache path
     * never reads it.
     */
    private var metaOffersPaginationData = PaginationData()

    /**
     * Treats the list as fresh unless the remote flag is on and some offer's wowSales.stock is not
     * -1. In that case every timestamp must fall within UPDATE_WOW_SALES_OFFERS_INTERVAL_IN_MILLS.
     * For example, with the flag off this returns true even for old stock data.
     */
    private fun checkActualForWowSales(list: List<FullOfferDbModel>): Boolean {

        val isEnabledRemainsListing: Boolean =
            remoteConfig.getBoolean(RemoteConfigKey.RC_SHOW_WOW_REMAINS_LISTING)

        val isHaveWOWSales: Boolean =
            list.any { it.offerDbModel.wowSales.stock != -1 }

        val checkingIsRequired: Boolean = isEnabledRemainsListing && isHaveWOWSales

        if (!checkingIsRequired) {
            return true
        }

        val datesList = list.map { it.offerDbModel.timestamp }

        return hasAllRecentDates(datesList, UPDATE_WOW_SALES_OFFERS_INTERVAL_IN_MILLS)
    }

    /**
     * Empty values do not count as active. For example, {"filters[brand]": ""} gives false, while
     * {"sort": "price"} gives true.
     */
    private fun containsSortOrFilters(params: Map<String, String>): Boolean {
        if (params["sort"]?.isNotEmpty() == true) {
            return true
        }

        return params.keys.any { key ->
            key.startsWith("filters") && params[key]?.isNotEmpty() == true
        }
    }

    private suspend fun getMetaCount(metaId: Int) = metaDbClient.getChildCount(metaId)
    private suspend fun getOffersCountForMeta(metaId: Int) = metaDbClient.getOffersCount(metaId)

    /**
     * Writes the level count through upsertCategory; getMetaCount reads it back via getChildCount
     * for the enough-records check.
     */
    private suspend fun setMetaCount(metaId: Int, metaCount: Int) {
        metaDbClient.upsertCategory(metaId, metaCount)
    }

    /**
     * Written through updateChildCount only after an offline-eligible network fetch;
     * getOffersCountForMeta reads via getOffersCount.
     */
    private suspend fun setOffersCountForMeta(metaId: Int, offersCount: Int) {
        metaDbClient.updateChildCount(metaId, offersCount)
    }


    override suspend fun getMetaCategories(
        parentId: Int,
        params: Map<String, Int>
    ): Result<MetaCategoryWrapperData> {
        val dbMetaCategories = metaDbClient.getCategories(parentId)                 /* получаем список записей в БД по родительскому id */
        val dbCategoryInfo = categoryDbClient.getCategoryInfo(parentId)                         /* получаем инфу о родительской категории */

        val isOfflineDataAvailable: Boolean = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)

        // An empty cached list is never considered up to date, so the first visit to a level
        // always goes to the network.
        val isMetaCategoriesUpToDate =
            dbMetaCategories.isNotEmpty() && dbMetaCategories.metaCategoriesIsUpToDate(
                isOfflineDataAvailable
            )  /* обновляем или берем из БД */
        val isParentInfoUpToDate =
            dbCategoryInfo?.isUpToDate(isOfflineDataAvailable) ?: true             /* обновляем или берем из БД. если записи нет - считаем актуальной (значение по умолчанию - true) */

        val metaCount = getMetaCount(parentId)

        val offset = params["offset"] ?: 0
        val limit = params["limit"] ?: 0
        // With offset 20, limit 10 and metaCount 25, min(30, 25) = 25, so at least 25 cached rows
        // are needed. When both params are missing, the bound is 0 and the check always passes.
        val isEnoughRecords = min(offset + limit, metaCount) <= dbMetaCategories.size

        // At the root, a level with at most 20 children always bypasses the cache and is
        // refetched.
        val isRecursive = parentId == 0 && metaCount <= 20

        // A recursive or stale level is wiped and its count reset to 0 before the network call. If
        // that call then fails, the cache stays empty.
        val validMetaList = if (!isRecursive && dbMetaCategories.metaCategoriesIsUpToDate(isOfflineDataAvailable)) {
            dbMetaCategories
        } else {
            metaDbClient.clearCategories(parentId)
            setMetaCount(parentId, 0)
            emptyList()
        }

        // The cache path returns all cached rows unsliced, with the count taken from the database
        // rather than from the request's offset or limit.
        if (!isRecursive && isMetaCategoriesUpToDate && isParentInfoUpToDate && isEnoughRecords) {
            val metaCategories = validMetaList.map { model ->
                mapperStrategyMetaCategory.getModelMapper<MetaCategoryRepo, MetaCategoryDbModel, DbRepoMapper<MetaCategoryRepo, MetaCategoryDbModel>>().map(model)
            }
            val categoryInfo = dbCategoryInfo?.let { info ->
                mapperStrategyCategoryInfo.getModelMapper<CategoryInfoRepo, CategoryInfoDbModel, DbRepoMapper<CategoryInfoRepo, CategoryInfoDbModel>>().map(info)
            }
            return Result.success(MetaCategoryWrapperData(
                metas = metaCategories,
                categoryInfo = categoryInfo,
                count = metaCount
            ))
        }

        // Network errors are returned as they are, without falling back to the data cleared above.
        val result = networkClient.getMetaCategories(parentId, params).getOrElse { exception ->
            return Result.failure(exception)
        }

        return try {
            val metaCategories = result.data.map { model ->
                mapperStrategyMetaCategory.getModelMapper<MetaCategoryRepo, MetaCategoryApi, NetworkRepoMapper<MetaCategoryRepo, MetaCategoryApi>>().map(model)
            }

            // Saved categories are the API data mapped to repo models and then to database models;
            // the caller receives the repo models.
            metaDbClient.saveCategories(metaCategories.map { item ->
                mapperStrategyMetaCategory.getModelMapper<MetaCategoryRepo, MetaCategoryDbModel, RepoDbMapper<MetaCategoryRepo, MetaCategoryDbModel>>().mapDb(item)
            })

            setMetaCount(parentId, result.count)        //Передаем число категорий для уровня

            val categoryInfo = result.categoryInfo?.let { info ->
                mapperStrategyCategoryInfo.getModelMapper<CategoryInfoRepo, CategoryInfoApi, NetworkRepoMapper<CategoryInfoRepo, CategoryInfoApi>>().map(info)
            }

            // Root-level info is never stored. Stored info is stamped with the current time, which
            // the next isUpToDate check compares against.
            if (parentId != 0 && categoryInfo != null) {
                categoryDbClient.insertCategoryInfo(
                    CategoryInfoDbModel(
                        categoryId = parentId,
                        description = categoryInfo.description,
                        promotionTerms = categoryInfo.promotionTerms,
                        timestamp = Date()
                    )
                )

            }
            Result.success(
                MetaCategoryWrapperData(
                    metas = metaCategories,
                    categoryInfo = categoryInfo,
                    count = result.count
                )
            )
        } catch (e: Throwable) {
            // Any exception from mapping or saving becomes a failure, though rows saved before the
            // throw remain in the database.
            Result.failure(e)
        }
    }

    /**
     * Reads only the database, never the network, and returns null when no row exists for the id.
     */
    override suspend fun getMetaCategorySync(id: Int): MetaCategoryRepo? {
        return metaDbClient.getCategoryById(id)?.let {
            mapperStrategyMetaCategory.getModelMapper<MetaCategoryRepo, MetaCategoryDbModel, DbRepoMapper<MetaCategoryRepo, MetaCategoryDbModel>>().map(it)
        }
    }

    override suspend fun getOffersWithPaginationByMetaId(
        parentId: Int,
        params: Map<String, String>
    ): Result<OffersWithPagination> {

        val isAnyInteractionActive = containsSortOrFilters(params)

        // A request is offline-eligible only without sort or filters and with the remote offline
        // flag on; filtered or sorted lists are never served from cache.
        val isRequestWithOfflineData =
            !isAnyInteractionActive && remoteConfig.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)

        /**
         * Проверяем, является ли запрос запросом с оффлайн данными
         * */
        if (!isRequestWithOfflineData) {
            /**
             * Сбрасываем значения пагинации
             * */
            metaOffersPaginationData.setData(0, 0)
        }

        /**
         * в зависимости от надичия действия фильтра/сортировки/оффлайн данных,
         * определяем, нужно ли даанные брать или из кэша или из сети
         * */
        val dbOffers = offerDbClient.getOffers(parentId)

        // All three conditions must hold: non-empty rows, timestamps fresh for this mode, and
        // wow-sales stock data within its interval.
        val isDbOffersUpToDated = dbOffers.isNotEmpty()
                && dbOffers.offersIsUpToDate(isRequestWithOfflineData)
                && checkActualForWowSales(dbOffers)

        val validDbOffers = if (isDbOffersUpToDated) {
            dbOffers
        } else {
            // Stale rows are cleared even for requests that will not save the refetched data.
            offerDbClient.clearOffers(parentId)
            emptyList()
        }

        /**
         * Получаем колличество оферов по меню
         * */
        val offersCount = getOffersCountForMeta(parentId)

        /**
         * достаём лимит и оффсет из парамсов
         * */
        val localOffset = params["offset"]?.toIntOrNull() ?: 0
        val localLimit = params["limit"]?.toIntOrNull() ?: 0
        val offsetAndLimit = localOffset + localLimit

        /**
         * проверяем, хватит ли в базе данных оферов для пагинации
         * */
        val isEnoughRecords = min(offsetAndLimit, offersCount) <= validDbOffers.size

        /**
         * если условия спосления проверки послютны, то данные отдаём из кэша,
         * иначе идём и стучимся в сеть
         * */
        if (isRequestWithOfflineData && isDbOffersUpToDated && isEnoughRecords) {

            // Slices the cached page. For example, with 15 rows, offset 10 and limit 10, max is
            // min(15, 20) = 15 and subList(10, 15) yields 5 offers. An offset at or past max gives
            // an empty page instead of throwing.
            val range = min(validDbOffers.size, offsetAndLimit).let { max ->
                if (localOffset >= max) {
                    emptyList<FullOfferDbModel>()
                } else {
                    validDbOffers.subList(localOffset, max)
                }
            }

            val offersData = range.map { offerDbModel ->
                mapperStrategyMetaCategory.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(offerDbModel)
            }

            val localOffsetLocal = params["offset"]?.toIntOrNull() ?: 0

            // The pagination pair is the stored total count and the requested offset.
            return Result.success(
                OffersWithPagination.Offers(
                    offersData,
                    offersCount to localOffsetLocal
                )
            )
        }

        val result = networkClient.getOffersByMetaCategory(parentId, params).getOrElse { ex ->
            return Result.failure(ex)
        }
        return try {
            // Loyalty data from the response is applied only to the main offers; context offers
            // are mapped without it.
            val offerMapper = mapperStrategyMetaCategory.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()
            val loyaltyOfferMap = result.loyalty.toMap()
            val offers = result.data.map { dto ->
                offerMapper.mapDbWithLoyalty(dto, loyaltyOfferMap)
            }

            val contextOffers = result.contextOffers.map { dto ->
                mapperStrategyMetaCategory.getModelMapper<OfferApi, FullOfferDbModel, NetworkDbMapper<OfferApi, FullOfferDbModel>>().mapDb(dto)
            }

            // Context offers are placed ahead of the main offers in both the saved and the
            // returned list.
            val allDbOffers = contextOffers + offers

            // Pagination comes from the response, whether or not the result is cached.
            metaOffersPaginationData.setData(
                count = result.count,
                offset = result.offset
            )

            // Only offline-eligible results are saved, together with the response count that later
            // drives isEnoughRecords.
            if (isRequestWithOfflineData) {
                offerDbClient.saveOffers(allDbOffers, parentId)
                setOffersCountForMeta(parentId, result.count)
            }

            // BlankOffers is returned only when both the main and the context lists are empty.
            val paginationOffers = if (allDbOffers.isEmpty()) {
                OffersWithPagination.BlankOffers
            } else {
                OffersWithPagination.Offers(
                    allDbOffers.map { dbOffer ->
                        mapperStrategyMetaCategory.getModelMapper<OfferRepo, FullOfferDbModel, DbRepoMapper<OfferRepo, FullOfferDbModel>>().map(dbOffer)
                    }, paginationData = metaOffersPaginationData.count to metaOffersPaginationData.offset
                )
            }

            Result.success(paginationOffers)

        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

}
