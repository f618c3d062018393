/*
 * Backs the cached EAN list with a delegate that reads any stored entry at construction, leaving
 * the remote fetch and the mapping to subclasses.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import app.koin.DurationCache
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource

internal abstract class EansAvailabilityNotificationsDataSource(
    config: DurationCache
) : RemoteCachedDataSource<OfferEansApi, List<String>>(config) {

    override var data: List<String>? by EansAvailabilityNotificationsDataSourceDelegate(
        lazyLoad = false,
        config = config
    )
}
