/*
 * Base source for popular suggestions whose cached data property is persisted through
 * DataStoreDelegate.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.koin.DurationCache
import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource

abstract class PopularSuggestOffersDataSource(
    config: DurationCache,
) : RemoteCachedDataSource<PopularSuggestsApi, PopularSuggestsRepo>(
    config,
) {
    /**
     * With deferLoad set to false, the store is read during construction, so the first getter call
     * never waits on a load job.
     */
    override var data: PopularSuggestsRepo? by DataStoreDelegate(
        config = config,
        deferLoad = false,
    )
}
