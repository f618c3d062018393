/*
 * Embedded Realm object holding a start and end Date; both default to Date(0L), the Unix epoch.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

@RealmClass(embedded = true)
open class DeliveryOfferIntervalRealm : RealmObject(), DbModel {
    var start: Date = Date(0L)

    var end: Date = Date(0L)
}
