/*
 * Embedded Realm object with no key of its own, holding separate delivery and pickup flags that
 * both start false.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class TakeAwayRealm : RealmObject(), DbModel {
    var isDeliveryAvailable: Boolean = false
    var isPickupAvailable: Boolean = false
}
