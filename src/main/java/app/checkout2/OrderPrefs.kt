/*
 * Adds PreferencesClient extensions for order settings, each bound to one fixed key through
 * readValue/writeValue with a typeOf token, or to one of the client's own properties
 * (lastSyncTime, updateTime, recentItems). Reads through readValue cast the raw value and turn
 * null into 0, 0L or an empty collection, so callers never get null. The order-id list has two
 * readers: ordersIds simply calls getSearchRecentIds, which reads the "orders_ids" key that
 * setSearchRecentIds writes.
 */
package app.checkout2

import app.order.model.OrderInfo
import app.prefs.PreferencesClient
import java.util.Date
import kotlin.reflect.typeOf

// The order settings OrderHistoryRepository keeps in the app preferences.

val PreferencesClient.lastSyncDate: Date
    get() = Date(lastSyncTime)

/**
 * Stores the date as epoch milliseconds in lastSyncTime, the same value that lastSyncDate wraps
 * back into a Date.
 */
fun PreferencesClient.setLastSyncDate(date: Date) {
    lastSyncTime = date.time
}

fun PreferencesClient.setLastUpdateTime(time: Long) {
    updateTime = time
}

fun PreferencesClient.setSyncInterval(orderId: Int) {
    writeValue(orderId, "sync_interval_order", typeOf<Int>(), false)
}

fun PreferencesClient.getActiveCount(): Int =
    readValue("orders_active_count", typeOf<Int>(), false) as Int? ?: 0

fun PreferencesClient.getPromoCodes(): Set<String> =
    @Suppress("UNCHECKED_CAST")
    (readValue("order_promo_codes", typeOf<Set<String>>(), false) as Set<String>?).orEmpty()

val PreferencesClient.ordersIds: List<Int>
    get() = getSearchRecentIds()

fun PreferencesClient.getOrderLimit(): Long =
    readValue("order_limit", typeOf<Long>(), false) as Long? ?: 0L

/**
 * Any Number goes through toLong, so a Double such as 2.9 is truncated and stored as 2;
 * getOrderLimit reads it back under the same key and Long type.
 */
fun PreferencesClient.setOrderLimit(limit: Number) {
    writeValue(limit.toLong(), "order_limit", typeOf<Long>(), false)
}

// The cache holds program -> code strings (the promo-code screen's "discount" entry), so it
// is stored and read back as a String map.
@Suppress("UNCHECKED_CAST")
fun PreferencesClient.getOrderCache(): HashMap<Int, Pair<OrderInfo, Long?>> =
    readValue("order_cache", typeOf<HashMap<String, String>>(), false) as HashMap<Int, Pair<OrderInfo, Long?>>?
        ?: HashMap()

fun PreferencesClient.setOrderCache(data: HashMap<Int, Pair<OrderInfo, Long?>>) {
    writeValue(data, "order_cache", typeOf<HashMap<String, String>>(), false)
}

@Suppress("UNCHECKED_CAST")
fun PreferencesClient.getSearchRecentIds(): List<Int> =
    (readValue("orders_ids", typeOf<List<Int>>(), false) as List<Int>?).orEmpty()

fun PreferencesClient.setSearchRecentIds(ids: List<Int>) {
    writeValue(ids, "orders_ids", typeOf<List<Int>>(), false)
}

@Suppress("UNCHECKED_CAST")
val PreferencesClient.reviewedOrderIds: Set<Int>
    get() = (readValue("reviewed_order_ids", typeOf<Set<Int>>(), false) as Set<Int>?).orEmpty()

fun PreferencesClient.saveRecentProductIds(ids: List<Int>) {
    recentItems = ids
}
