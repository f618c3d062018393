package ru.sylalio.lanmenix.core.data.catalogue

import app.db.delivery.FullOfferDbModel
import app.pickuppoints.cache.FastDeliveryRepo
import app.offers.OfferDbClient
import app.offer2.OfferNetworkClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.mapper.OfferNetworkDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.RepoError
import ru.sylalio.lanmenix.core.data.model.RepoException
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.toMap

/**
 * Реализация репозитория для каталога.
 *
 * @property offerDbClient Клиент для взаимодействия с локальной базой данных предложений.
 * @property fastDeliveryRepo Репозиторий для получения информации о быстрой доставке.
 * @property mapperStrategy Стратегия маппинга для преобразования данных между различными моделями.
 */
internal class RepoCatalogueImpl(
    private val offerNetworkClient: OfferNetworkClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig
) : RepoCatalogue {
    override suspend fun getOffersByIds(ids: Array<Int>): Result<OffersWithPagination> {
        if (ids.isEmpty()) {
            // An empty ids array fails before any database or network call, so no empty request is
            // ever sent.
            return Result.failure(RepoException(RepoError.RequestError(ERROR_EMPTY_IDS), null))
        }

        val dbResult = offerDbClient.getByIds(ids)

        // Проверяем, есть ли локальные данные
        val hasLocal = dbResult.isNotEmpty().and(
            dbResult.offersIsUpToDate(
                remoteConfig.get(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
            )
        )

        // Проверяем, обновлены ли данные
        val dataIsUp2Date =
            hasLocal &&
                    dbResult.size == ids.size &&
                    dbResult.checkActualForFastDelivery() &&
                    dbResult.checkActualForWowSales()

        // Если данные в порядке, используем локально
        if (dataIsUp2Date) {
            // The database returns rows in its own order; sorting by position in ids restores the
            // caller's order, e.g. ids [7, 3] gives offer 7 first. An id missing from ids would
            // sort first with index -1.
            val offers = dbResult
                .sortedBy { ids.indexOf(it.id) }
                .map {
                    mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
                }

            // The pagination pair is (offer count, 0) here, the same shape as the network branch.
            return Result.success(
                OffersWithPagination.Offers(
                    offers = offers,
                    pagination = Pair(dbResult.size, 0)
                )
            )
        }

        // Подготовка заголовков для запроса
        val headers = mutableMapOf<String, String>().apply {
            putAll(fastDeliveryRepo.headers())
            // The limit equals the number of requested ids, so that a single page can hold every
            // requested offer.
            put(QUERY_PARAM_LIMIT, ids.size.toString())
        }

        // Ids are sent as one comma-separated string, e.g. [5, 12, 40] becomes "5,12,40".
        val params = ids.joinToString(",")

        // Загружаем данные с сервера
        val serverResult = offerNetworkClient.fetch(
            params = params,
            headers = headers
        )

        // Если запрос неудачный, возвращаем ошибку
        if (serverResult.isFailure) {
            // If the failed result carries no exception, a generic Throwable stands in so the
            // caller always gets a non-null cause.
            return Result.failure(
                serverResult.exceptionOrNull() ?: Throwable(ERROR_RESULT_NULL)
            )
        }

        val result = serverResult.getOrThrow()

        // A network response that maps or saves with an error still yields a failure, but with a
        // generic message; the mapping exception itself is dropped.
        return try {
            val mapper = mapperStrategy.getModelMapper<OfferApi, FullOfferDbModel, OfferNetworkDbMapper>()

            // Маппим данные и сохраняем в локальную базу данных
            val loyalty = result.loyalty.toMap()
            val offers = result.data
                .map { data -> mapper.mapDbWithLoyalty(data, loyalty) }
            // Offers are saved before being mapped for return, so the next call with the same ids
            // can be answered from the database.
            offerDbClient.save(offers)

            // Маппим сохранённые данные в модели репозитория
            val dbModels = offers.map {
                mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
            }

            Result.success(
                OffersWithPagination.Offers(
                    offers = dbModels.sortedBy { ids.indexOf(it.id) },
                    pagination = Pair(dbModels.size, 0)
                )
            )
        } catch (error: Throwable) {
            // Ответ сервера успешен, поэтому исходная ошибка маппинга не передаётся
            Result.failure(Throwable(ERROR_RESULT_NULL))
        }
    }

    /**
     * Reads only the local database, with no freshness check and no network fallback; the order
     * follows the database, and unknown ids are absent.
     */
    override suspend fun getOffersByIdsSync(ids: Array<Int>): List<OfferRepo> {
        val offers = offerDbClient.getByIds(ids)
        val dbModels = offers.map {
            mapperStrategy.map<OfferRepo, FullOfferDbModel>(it)
        }
        return dbModels
    }

    companion object Companion {
        private const val QUERY_PARAM_LIMIT = "limit"
        private const val ERROR_EMPTY_IDS = "empty ids"
        private const val ERROR_RESULT_NULL = "Result in null"
    }
}
