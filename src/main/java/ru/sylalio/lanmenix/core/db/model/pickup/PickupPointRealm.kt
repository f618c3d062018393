/*
 * Pickup point record stored in Realm under an integer id, with location, schedule, payment flags
 * and an embedded metro entry; replaceToE normalizes its text in place.
 */
package ru.sylalio.lanmenix.core.db.model.pickup

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import ru.sylalio.lanmenix.core.common.model.DbModel

open class PickupPointRealm : RealmObject(), DbModel {
    @PrimaryKey
    var id: Int = 0
    var address: String = ""
    var info: String = ""
    var cashOnly: Boolean = false
    /**
     * Starts as an empty metro object, not null.
     */
    var metro: MetroRealm? = MetroRealm()
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var isPartner: Boolean = false
    var timeSchedule: String = ""
    var timestamp: Date = Date()
    var name: String = ""
    var phone: String = ""
    var isOnlyForOrdersHistory: Boolean = false
    var shelfLife: Long = 5
    var isOnlinePaymentAvailable: Boolean = false
    var regionId: Int = -1

    /**
     * Changes every ё or Ё to a lowercase е in address, info, metro name and name, then returns
     * this same object; the metro name is skipped when metro is null.
     */
    fun replaceToE(): PickupPointRealm {
        address = address.replace("ё", "е", true)
        info = info.replace("ё", "е", true)
        metro?.name = metro?.name?.replace("ё", "е", true) ?: ""
        name = name.replace("ё", "е", true)
        return this
    }

}
