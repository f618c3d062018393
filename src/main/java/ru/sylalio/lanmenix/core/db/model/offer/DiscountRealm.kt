/*
 * Embedded Realm object storing a discount price, a percent and an integer from value, all zero by
 * default.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class DiscountRealm : RealmObject(), DbModel {
    var discountPrice: Double = 0.0

    var from: Int = 0

    var percent: Double = 0.0
}
