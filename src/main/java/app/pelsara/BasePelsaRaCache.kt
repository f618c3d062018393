/*
 * Backs the data property of a remote cached data source with a CachedValueDelegate. Because
 * loadAsync is false, the delegate reads storage in its constructor.
 */
package app.pelsara

import app.koin.DurationCache
import app.user.model.PelsaRa
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import ru.sylalio.lanmenix.datasource.source.RemoteCachedDataSource

abstract class BasePelsaRaCache(config: DurationCache) : RemoteCachedDataSource<PelsaRaApi, PelsaRa>(config) {

    private val cacheDelegate = CachedValueDelegate(false, config)

    override var data: PelsaRa? by cacheDelegate

}
