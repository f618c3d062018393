package app.orders.validation

import cache.CacheConfig
import cache.CacheRequest
import java.util.Date
import order.db.model.FullOrderHistoryDbModel

private object OrderCache : CacheRequest {
    override val key = "order"
}

/** A stored order serves without the network while offline data is allowed, or while it is younger than its time to live. */
fun FullOrderHistoryDbModel.isCacheValid(isOffline: Boolean, config: CacheConfig): Boolean =
    isOffline || Date().time - orderHistory.timestamp.time < config.ttlFor(OrderCache)
