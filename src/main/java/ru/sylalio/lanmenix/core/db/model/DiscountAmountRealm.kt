/*
 * Embedded Realm value that pairs a discount type with an amount; it exists only inside a parent
 * object.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class DiscountAmountRealm : RealmObject(), DbModel {
    var type: String = ""
    var amount: Int = 0
}
