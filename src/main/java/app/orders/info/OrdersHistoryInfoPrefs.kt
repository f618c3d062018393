package app.orders.info

import app.order.repo.OrdersHistoryInfoModel
import app.prefs.PreferencesClient
import app.promo2.PromoType
import java.util.Date
import kotlin.reflect.typeOf

// The saved order-history summary and the referral promo type, in the app preferences.

// Kept as [count, last change, read time] in milliseconds.
@Suppress("UNCHECKED_CAST")
fun PreferencesClient.getOrdersHistoryInfo(): OrdersHistoryInfoModel =
    (readValue("orders_history_info", typeOf<List<Long>>(), false) as List<Long>?)
        ?.takeIf { it.size == 3 }
        ?.let { (count, changed, read) -> OrdersHistoryInfoModel(count.toInt(), Date(changed), Date(read)) }
        ?: OrdersHistoryInfoModel()

fun PreferencesClient.setOrdersHistoryInfo(info: OrdersHistoryInfoModel) {
    val value = listOf(info.count.toLong(), info.lastChangeDate.time, info.timestamp.time)
    writeValue(value, "orders_history_info", typeOf<List<Long>>(), false)
}

fun PreferencesClient.setPromoCodeReferral(promoCodeReferral: PromoType) {
    writeValue(promoCodeReferral.name, "promo_code_referral", typeOf<String>(), false)
}
