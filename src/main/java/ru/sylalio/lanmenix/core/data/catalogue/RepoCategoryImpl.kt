/*
 * Serves category lists for a parent id from a local database cache and goes to the network when
 * the cache is empty or judged stale. getCategory reads stored rows first. On a miss it fetches
 * from the network client, maps the response to database models through the mapper strategy, and
 * saves them and the meta title under the same parent id. It then returns repo models built from
 * that response. With a fresh cache it maps the stored rows and reads the stored title instead.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitDbClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.meta.MetaRepository
import app.network.catalog.CatalogueNetworkClient
import app.category.CategoryDbClient
import logging.Logger
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoriesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoryRepo
import ru.sylalio.lanmenix.core.data.catalogue.utils.categoriesIsUpToDate
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.category.models.CategoryDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoryApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType

class RepoCategoryImpl(
    private val networkClient: CatalogueNetworkClient,
    private val categoryDbClient: CategoryDbClient,
    private val metaDbClient: MetaRepository,
    private val aidKitDbClient: AidKitDbClient,
    private val logger: Logger,
    private val mapperStrategy: MapperStrategy,
    private val repoFirebase: RemoteConfig
) : RepoCatalogue.RepoCategory {

    override suspend fun getCategory(parentId: Int): ResultData<CategoriesRepo> {
        val category = categoryDbClient.getCategories(parentId)
        // Staleness is decided by categoriesIsUpToDate using the remote config flag
        // RC_IS_OFFLINE_DATA_AVAILABLE. An empty list always counts as a miss, so a parent with no
        // children is fetched from the network on every call.
        return if (
            category.isEmpty() || !category.categoriesIsUpToDate(
                    repoFirebase.getBoolean(RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE)
                )
            ) {
                // On failure nothing cached is returned, even if stale rows existed. The error is
                // logged and wrapped in Failure, where e as? Exception gives null for a Throwable
                // that is not an Exception.
                networkClient.getCategory(parentId).fold(
                    onSuccess = { categoriesApi ->
                        val categories = categoriesApi.data.map {
                            // Categories and the title are saved before the result is built, so
                            // the next call for this parent can be served from the cache.
                            mapperStrategy
                                .getModelMapper<CategoryApi, CategoryDbModel, NetworkDbMapper<CategoryApi, CategoryDbModel>>()
                                .mapDb(it)
                        }

                        categoryDbClient.saveCategories(categories, parentId)

                        categoriesApi.metaTitle.also { meta ->
                            metaDbClient.saveCategoryTitle(meta, parentId)
                        }.let { meta ->
                            Success(
                                CategoriesRepo(
                                    categoriesApi.data.map {
                                        // The returned models are mapped straight from the API
                                        // objects, not read back from the rows just saved.
                                        mapperStrategy
                                            .getModelMapper<CategoryRepo, CategoryApi, NetworkRepoMapper<CategoryRepo, CategoryApi>>()
                                            .map(it)
                                    },
                                    meta
                                )
                            )
                        }
                    },
                    onFailure = { e ->
                        logger.log(LogErrorType.NetworkError(e))
                        Failure(e as? Exception)
                    }
                )
            } else {
                val categories = category.map {
                    mapperStrategy
                        .getModelMapper<CategoryRepo, CategoryDbModel, DbRepoMapper<CategoryRepo, CategoryDbModel>>()
                        .map(it)
                }
                // The title comes from the meta store, where the network branch above writes it
                // for the same parent id.
                metaDbClient.getCategoryTitle(parentId).let { meta ->
                    Success(
                        CategoriesRepo(
                            categories,
                            meta
                        )
                    )
                }
            }
    }

    /**
     * Loads every aid kit row only to check whether any exists.
     */
    override suspend fun isAidKitExists(): Boolean = aidKitDbClient.fetchAll().isNotEmpty()
}
