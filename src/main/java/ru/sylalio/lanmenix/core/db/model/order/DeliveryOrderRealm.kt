/*
 * Embedded Realm delivery details of an order: address, time slot and contactless flag.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class DeliveryOrderRealm : RealmObject(), DbModel {
    var address: String? = ""
    var interval: DeliveryIntervalRealm? = DeliveryIntervalRealm()
    var isContactless: Boolean = false

    /**
     * True if the address is non-empty or the slot has both bounds; a null slot counts as empty,
     * and isContactless is ignored.
     */
    fun isNotEmpty(): Boolean = !address.isNullOrEmpty() || interval?.isNotEmpty() == true
}
