package orderpolicy

import app.order.repo.OrdersHistoryInfoModel
import app.orders.info.getOrdersHistoryInfo
import app.orders.info.setOrdersHistoryInfo
import app.prefs.PreferencesClient
import cache.CacheConfig
import cache.CacheRequest
import java.util.Date
import session.OfferRepoRecord

/** When the stored order history is fresh enough to be shown without asking the server. */
object OrderHistoryPolicy {
    private object OrdersHistoryCache : CacheRequest {
        override val key = "orders_history"
    }

    fun getSavedInfo(prefs: PreferencesClient): OrdersHistoryInfoModel = prefs.getOrdersHistoryInfo()

    /** The info read now is saved with the time it was read. */
    fun saveInfo(prefs: PreferencesClient, info: OrdersHistoryInfoModel) {
        prefs.setOrdersHistoryInfo(info.copy(timestamp = Date()))
    }

    /** Fresh while the time to live of the order history has not passed since the info was read; a guest has no history to refresh. */
    fun isCacheActual(info: OrdersHistoryInfoModel, cacheConfig: CacheConfig, settings: OfferRepoRecord): Boolean =
        !settings.isAuthorized() || Date().time - info.timestamp.time < cacheConfig.ttlFor(OrdersHistoryCache)
}
