/*
 * Reads the current region and the region list from their cbor stores. When a current region
 * exists, it records the region id in PreferencesClient, saves the list through ConfigStore and
 * sets the region in SessionView. The three cbor stores are cleared in every case, so with no
 * current region the cached list is dropped without being saved.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.migration2

import cache.CacheKey
import app.cbor.CborStoreFactory
import regiondata.ConfigStore
import app.koin.KoinInitializer
import app.flow2.SessionView
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.serializer
import app.migration.Migration
import org.koin.core.context.GlobalContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.prefs.PreferencesClient
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy

/**
 * Переносим текущий регион и список регионов из cbor-кэша в хранилище регионов
 * и устанавливаем текущий регион
 */

internal class RegionMigration : Migration {
    override val version: Int = 5

    override fun migrate() {
        val koinInstance: KoinComponent = KoinInitializer
        // KoinInitializer's own scope is used if it has one; otherwise the root scope is used.
        val scope = if (koinInstance is KoinScopeComponent) {
            koinInstance.scope
        } else {
            koinInstance.getKoin().scopeRegistry.rootScope
        }

        val cborStoreFactory = scope.get<CborStoreFactory>()

        // Переносим кэш в новый кэш со списком регионов
        val currentRegionStore = cborStoreFactory.getStore("current_region")

        val currentRegion =
            currentRegionStore.get(
                currentRegionStore.cbor.serializersModule.serializer<Region?>(),
            )

        val regionsStore = cborStoreFactory.getStore(CacheKey.REGIONS.key)
        var regions =
            regionsStore.get(
                regionsStore.cbor.serializersModule.serializer<List<Region>?>(),
            ) ?: emptyList()

        if (currentRegion != null) {
            GlobalContext.get()
                .get<PreferencesClient>()
                .setRegionId(currentRegion.id)

            // An empty cached list is replaced by the current region alone: with no cached regions
            // and a current region with id 7, a one-element list holding region 7 is saved.
            regions = regions.ifEmpty { listOf(currentRegion) }

            val configStore = GlobalContext.get().get<ConfigStore>()
            // runBlocking holds the calling thread until saveRegions finishes, so the list is
            // stored before SessionView is updated.
            runBlocking {
                val mapperStrategy = GlobalContext.get().get<MapperStrategy>()
                configStore.saveRegions(
                    regions.map {
                        mapperStrategy.mapDb(it)
                    },
                )
            }

            GlobalContext.get().get<SessionView>().setRegion(
                currentRegion.id,
                currentRegion.code,
            )
        }

        cborStoreFactory.clearStore("current_region")
        cborStoreFactory.clearStore(CacheKey.REGIONS.key)
        cborStoreFactory.clearStore(CacheKey.PROMO.key)
    }
}
