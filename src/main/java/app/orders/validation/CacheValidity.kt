package app.orders.validation

import cache.CacheConfig
import cache.CacheKey
import java.util.Date
import order.db.model.FullOrderHistoryDbModel

/** A stored order serves without the network while offline data is allowed, or while it is younger than its time to live. */
fun FullOrderHistoryDbModel.isCacheValid(isOffline: Boolean, config: CacheConfig): Boolean =
    isOffline || Date().time - orderHistory.timestamp.time < config.ttlFor(CacheKey.ORDER)
