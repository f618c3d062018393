/*
 * Embedded Realm delivery slot holding from and to bounds and a price.
 */
package ru.sylalio.lanmenix.core.db.model.order

import io.realm.RealmObject
import io.realm.annotations.RealmClass

@RealmClass(embedded = true)
open class DeliveryIntervalRealm : RealmObject() {
    var from: String = ""
    var to: String = ""
    var price: Double = 0.0

    /**
     * Price is ignored, and bounds that are only whitespace count as empty.
     */
    fun isNotEmpty(): Boolean = from.isNotBlank() && to.isNotBlank()
}
