/*
 * Base remote-cached source for handbook data; its cached value is kept by a
 * DataStoreCacheDelegate, read synchronously at construction and kept fresh per the config's
 * duration.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.koin.DurationCache
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi
import ru.sylalio.lanmenix.core.data.catalogue.model.HandbookRepo
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource

abstract class HandbookDataSource(config: DurationCache) : RemoteCachedDataSource<HandbookApi, HandbookRepo>(config) {
    override var data by DataStoreCacheDelegate(loadAsync = false, durationCache = config)
}
