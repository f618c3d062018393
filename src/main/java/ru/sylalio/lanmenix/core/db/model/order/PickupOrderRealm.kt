/*
 * Stores an order's pickup details in Realm, keyed by id, which defaults to -1, with the pickup
 * date kept as a string.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.time.LocalDateTime
import app.obmedor.DateUtils2
import ru.sylalio.lanmenix.core.common.model.DbModel

open class PickupOrderRealm : RealmObject(), DbModel {

    @PrimaryKey
    var id: Int = -1
    var pointId: Int = 0
    var date: String = ""

    // The stored date string parsed into a LocalDateTime
    val localDateTime: LocalDateTime
        get() = DateUtils2.parseDateTime(date)
}
