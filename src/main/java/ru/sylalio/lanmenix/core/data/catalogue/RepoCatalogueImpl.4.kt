package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitDbClient
import app.network.catalog.CatalogueNetworkClient
import jobs.job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.offers.OfferDbClient
import java.io.IOException
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.PaginatedData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

/**
 * Repository over the aid-kit and offer stores: reads come from the local database first, and
 * network results are written back before they are returned.
 */
class RepoCatalogueImpl(
    private val catalogueNetworkClient: CatalogueNetworkClient,
    internal val aidKitDbClient: AidKitDbClient,
    private val offerDbClient: OfferDbClient,
    private val logger: Logger,
    internal val mapperStrategy: MapperStrategy
) : RepoCatalogue {

    override fun deleteEanNotifyOfferWillAvailable(ean: String) {
        // Runs under the same job key as saving, so a pending save for this EAN is replaced
        getJobManager().job("saveEanNotify:$ean") {
            offerDbClient.deleteByEan(ean)
            sendNotifyWhenOfferWillAvailableToBuy(ean, false)
        }
    }

    override suspend fun getAidKitForMainScreen(
        enabledMyAidKit: Boolean,
        enabledExpertAidKit: Boolean,
        onResult: (listAidKit: List<AidKitRepo>, listSize: Int) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            val listAidKit = ArrayList<AidKitRepo>()

            if (enabledMyAidKit) {
                listAidKit.add(AidKitRepo(type = AidKitType.USER_MEDICAL_KIT))
            }

            if (enabledExpertAidKit) {
                suspend fun getAidKitFromMainScreenDb() = aidKitDbClient
                    .getAll()
                    .filter { it.parentId == 0 }
                    .map { mapperStrategy.map<AidKitDbModel, AidKitRepo>(it) }

                val listAidKitSync = getAidKitFromMainScreenDb()

                if (listAidKitSync.isEmpty().not()) {
                    // The callback's size counts the local aid kits plus the user's own kit entry;
                    // for 3 cached kits with the user kit enabled it reports 4.
                    val sizeAidKits = listAidKitSync.size + listAidKit.size
                    onResult(listAidKitSync, sizeAidKits)
                }

                // This runs even when cached kits were already reported, so onResult can fire
                // twice: first with the cache, then with the saved network list.
                sendRequestSafe(
                    { catalogueNetworkClient.getAidKits(parentId = 0, filter = emptyMap()) }) {
                    listAidKit.addAll(
                        aidKitDbClient.saveAll(
                            mapperStrategy.mapList<AidKitApi, AidKitDbModel>(it.data)
                        ).map {
                            mapperStrategy.map<AidKitDbModel, AidKitRepo>(it)
                        }
                    )
                    // The count is the server total plus one for a slot assumed to be the user's
                    // own kit, added even when enabledMyAidKit is false.
                    onResult(listAidKit, it.count + 1)
                }
            } else {
                // With expert kits disabled the reported size is 1 whether or not the user kit was
                // added.
                onResult(listAidKit, 1)
            }
        }
    }

    override suspend fun getAidKitSync(id: Int): AidKitRepo? {
        return aidKitDbClient.getById(id)?.let {
            mapperStrategy.map<AidKitDbModel, AidKitRepo>(it)
        }
    }

    override suspend fun getAidKits(
        parentId: Int,
        params: Map<String, Int>,
        enabledMyAidKit: Boolean,
        enabledExpertAidKit: Boolean,
    ): ResultData<PaginatedData<AidKitRepo>> {
        return try {
            val listAidKit = ArrayList<AidKitRepo>()

            if (enabledMyAidKit) {
                listAidKit.add(AidKitRepo(type = AidKitType.USER_MEDICAL_KIT))
            }

            val listAidKitSync = ArrayList<AidKitRepo>()

            if (enabledExpertAidKit) {
                val listAidKitDb = aidKitDbClient
                    .getAll()
                    .filter { it.parentId == parentId }
                    .map { mapperStrategy.map<AidKitDbModel, AidKitRepo>(it) }

                listAidKitSync.addAll(listAidKitDb)
            }

            // The network is queried only when expert kits are enabled and nothing is cached for
            // this parent, so a non-empty cache hides server updates and ignores params.
            if (listAidKitSync.isEmpty() && enabledExpertAidKit) {
                val response = catalogueNetworkClient.getAidKits(parentId, params)
                aidKitDbClient.saveAll(
                    mapperStrategy.mapList<AidKitApi, AidKitDbModel>(response.data)
                )
                val listAidKitApi = mapperStrategy.mapList<AidKitApi, AidKitRepo>(response.data)
                // The server total already covers the paging; the local user kit is added on top.
                // A count of 20 with the user kit enabled gives 21.
                val sizeAidKits = response.count + listAidKit.size
                return Success(
                    PaginatedData(
                        listAidKit + listAidKitApi,
                        sizeAidKits,
                        response.limit,
                        response.offset
                    )
                )
            } else {
                // Cached results carry no limit or offset, so the whole cached level is returned
                // as one page.
                val sizeAidKits = listAidKitSync.size + listAidKit.size
                return Success(
                    PaginatedData(
                        listAidKit + listAidKitSync,
                        sizeAidKits
                    )
                )
            }
        } catch (e: IOException) {
            logger.log(error = LogErrorType.NetworkError(e))
            Failure(e)
        }
    }

    companion object
}
