/*
 * Stores one ordered product line in Realm, keyed by the string uniqueStrId; the numeric id is a
 * plain field.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel

open class OrderItemRealm : RealmObject(), DbModel {
    @PrimaryKey
    var uniqueStrId: String = ""
    var id: Int = 0
    var name: String = ""
    var price: Double = 0.0
    var amount: Int = 0
    var vendor: String = ""
    var picture: String = ""
}
