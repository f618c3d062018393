package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitDbClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.offers.OfferDbClient
import app.offer2.OfferNetworkClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.utils.offersIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import kotlin.math.min

internal class RepoCatalogueImpl(
    internal val offerNetworkClient: OfferNetworkClient,
    internal val aidKitDbClient: AidKitDbClient,
    private val offerDbClient: OfferDbClient,
    private val fastDeliveryRepo: FastDeliveryRepo,
    internal val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
) : RepoCatalogue {

    companion object {

        internal const val SHARED_PAGE_LIMIT = 20

    }

    override suspend fun getOffersByAidKit(
        id: Int, offersParams: Map<String, String>,
    ): Result<OffersWithPagination> {
        // A missing or non-numeric offset falls back to the first page instead of failing.
        val offset = try {
            offersParams["offset"]?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }

        val offers = offerDbClient.getOffersByAidKitId(id)
        val aidKit = aidKitDbClient.getAidKitById(id)
        // The cache counts as complete only when its size equals the kit's offersCount; a missing
        // kit yields -1, which never matches, so the server is used.
        val isDbOffersActual = offers.isNotEmpty() &&
            offers.size == (aidKit?.offersCount ?: -1) &&
            offers.checkActualForWowSales()
        val isOffersUpToDate = isDbOffersActual && offers.offersIsUpToDate(
            remoteConfig.getValue(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
        )
        // Serve the page from the local cache only when the cached set is complete and fresh
        if (isDbOffersActual && isOffersUpToDate && offset < (offers.size - offset)) {
            val startIndex = min(offset, offers.size)
            // Both bounds are clamped to the list size so subList never throws; e.g. offset 10
            // with 25 offers yields items 10 to 24.
            val endIndex = min(offset + SHARED_PAGE_LIMIT, offers.size)
            return offers.subList(startIndex, endIndex).map { offerDb ->
                offerDb.toRepoByAidKitId(mapperStrategy)
            }.let { Result.success(OffersWithPagination.Offers(it, Pair(aidKit?.offersCount ?: offers.size, 0))) }
        } else {
            return getOffersRepoByAidKitFromServer(id, offersParams)
        }
    }

    override suspend fun getOffersByBarcode(barcode: String): Result<List<OfferRepo>> {
        val offers = offerDbClient.getOffersByBarcode(barcode)
        val isOffersUpToDate = offers.offersIsUpToDate(
            remoteConfig.getValue(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
        )
        if (offers.isNotEmpty() && isOffersUpToDate) {
            return Result.success(
                offers.map { offerDb ->
                    offerDb.toRepoByBarcode(mapperStrategy)
                }
            )
        }
        // The fast-delivery map is passed to the server request, so it is loaded before the
        // request is made.
        fastDeliveryRepo.getFastDeliveryMap().let { fastDeliveryData ->
            val networkData = offerNetworkClient.getOffersByBarcodeFromServer(barcode, fastDeliveryData)
            return if (networkData.isSuccess) {
                // Failures in mapping or saving are caught here and returned as a failed Result
                // rather than thrown.
                kotlin.runCatching {
                    networkData.getOrThrow().map { offer ->
                        offer.toDb(mapperStrategy)
                    }.let { offers ->
                        offerDbClient.saveOffers(offers, barcode)
                    }
                    networkData.getOrThrow().map { offer ->
                        offer.toRepoByBarcode(mapperStrategy)
                    }
                }
            } else {
                // A failed network result without an exception still becomes a failure, using a
                // plain Exception.
                kotlin.runCatching { throw networkData.exceptionOrNull() ?: Exception() }
            }
        }
    }

}
