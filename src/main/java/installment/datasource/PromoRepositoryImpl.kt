/*
 * Serves personal promo codes from a local store when the remote-config offline flag and the cache
 * checks allow it, and otherwise loads them from the network and rewrites the store. A full fetch
 * merges each stored viewed flag into the network list and deletes stored codes the response
 * lacks. A single-code lookup is cached only for viewed rows. upsertPromoCode saves a code as
 * unviewed, and markAsUsed deletes it only while it is still unviewed. mapperStrategy converts
 * between the network, database and domain models.
 */
package installment.datasource

import app.promo2.PersonalPromoCode
import e90.canUseCachedList
import e90.canUseCachedPromoCode
import branonex.api.BranoNexService
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.promocode.models.PersonalPromoCodeDbModel
import ru.sylalio.lanmenix.core.network.branonex.dto.promocode.PersonalPromoCodeApi
import promo5.PromoRemoteSource

/**
 * dbClient is the store that every method reads and writes.
 */
internal class PromoRepositoryImpl(
    private val networkClient: BranoNexService,
    private val dbClient: PromoRemoteSource,
    private val mapperStrategy: MapperStrategy,
    private val repoFirebase: RemoteConfig
) : PersonalPromoCodeRepository {

    /**
     * Passing forceUpdate = true always goes to the network. An empty store also goes to the
     * network, whatever the config flag says.
     */
    override suspend fun fetchPromoCodes(forceUpdate: Boolean): ResultData<List<PersonalPromoCode>> {
        val localData = dbClient.getAll()

        // Cached codes are used only when the remote config allows offline data
        if (!forceUpdate && localData.isNotEmpty() &&
            canUseCachedList(localData, repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE))
        ) {
            val cachedList = localData.map {
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeDbModel,
                    DbRepoMapper<PersonalPromoCode, PersonalPromoCodeDbModel>>().map(it)
            }
            return Success(cachedList)
        }

        // With mapCatching, an exception thrown in this block, including one from a store write,
        // becomes a failed result instead of propagating.
        return networkClient.getPromoCodes().mapCatching { apiList ->
            val networkData = apiList.map {
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeApi,
                    NetworkRepoMapper<PersonalPromoCode, PersonalPromoCodeApi>>().map(it)
            }
            // The store is read a second time rather than reusing localData, so rows written while
            // the request was in flight are seen by the merge and the pruning.
            val currentDb = dbClient.getAll()
            val mergedList = mergeWithDbModels(networkData, currentDb)

            // mergedList holds only network codes, so any stored code missing from the response,
            // including one added by upsertPromoCode, is dropped here; the codes that stay are
            // replaced in place, so a reader never finds the table empty in between.
            currentDb.filter { stored -> mergedList.none { it.code == stored.code } }.forEach { dbClient.deleteByCode(it.code) }
            dbClient.saveAll(mergedList.map {
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeDbModel,
                    RepoDbMapper<PersonalPromoCode, PersonalPromoCodeDbModel>>().mapDb(it)
            })

            mergedList
        }.toResultData()
    }

    /**
     * A blank code fails at once, without reading the store or calling the network.
     */
    override suspend fun getPromoCode(code: String): ResultData<PersonalPromoCode> {
        if (code.isBlank()) {
            return Failure()
        }

        val local = dbClient.getPromoByCode(code)

        // Only viewed rows are served from the cache. An unviewed row, as written by
        // upsertPromoCode, always leads to a network lookup.
        if (local != null &&
            canUseCachedPromoCode(local, repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)) &&
            local.isViewed
        ) {
            return Success(
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeDbModel,
                    DbRepoMapper<PersonalPromoCode, PersonalPromoCodeDbModel>>().map(local)
            )
        }

        return networkClient.getPromoCodeByCode(code).mapCatching { apiList ->
            val networkList = apiList.map {
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeApi,
                    NetworkRepoMapper<PersonalPromoCode, PersonalPromoCodeApi>>().map(it)
            }
            dbClient.saveAll(networkList.map {
                mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeDbModel,
                    RepoDbMapper<PersonalPromoCode, PersonalPromoCodeDbModel>>().mapDb(it)
            })

            // Every returned code is saved. If the response lacks the requested code, the call
            // still succeeds, with a default PersonalPromoCode.
            networkList.firstOrNull { it.code == code } ?: PersonalPromoCode()
        }.toResultData()
    }

    override suspend fun upsertPromoCode(code: String) {
        if (code.isBlank()) return

        val existing = dbClient.getPromoByCode(code)
        // An existing row keeps its other fields and only has isViewed reset to false. A new row
        // carries just the code.
        val entityToSave = (existing ?: PersonalPromoCodeDbModel(code = code)).copy(isViewed = false)
        dbClient.saveAll(listOf(entityToSave))
    }

    /**
     * A missing code or a viewed row is left untouched. Only an unviewed row is deleted.
     */
    override suspend fun markAsUsed(code: String) {
        val existing = dbClient.getPromoByCode(code) ?: return
        if (!existing.isViewed) {
            dbClient.deleteByCode(existing.code)
        }
    }

    override suspend fun getAllPromoCodes(): List<PersonalPromoCode> {
        return dbClient.getAll().map {
            mapperStrategy.getModelMapper<PersonalPromoCode, PersonalPromoCodeDbModel,
                DbRepoMapper<PersonalPromoCode, PersonalPromoCodeDbModel>>().map(it)
        }
    }

    /**
     * After this, the store is empty, so the next fetchPromoCodes goes to the network.
     */
    override suspend fun clearPromoCodes() {
        dbClient.clearAll()
    }

    // Keeps the network order and carries over the stored viewed flag
    private fun mergeWithDbModels(
        networkList: List<PersonalPromoCode>,
        localList: List<PersonalPromoCodeDbModel>
    ): List<PersonalPromoCode> {
        // For example, with network [A, B] and stored B with isViewed = false, A gets imageIndex 0
        // and isViewed true, since it has no stored row. B gets imageIndex 1 and isViewed false.
        return networkList.mapIndexed { index, networkModel ->
            val localModel = localList.find { it.code == networkModel.code }
            networkModel.copy(
                imageIndex = index,
                isViewed = localModel?.isViewed ?: true,
            )
        }
    }

}
