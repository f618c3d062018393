/*
 * Embedded Realm record describing a reduction by quantity, price and value, with its units kept
 * as text.
 */
package ru.sylalio.lanmenix.core.db.model.offer

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.model.enums.ReductionUnits

@RealmClass(embedded = true)
open class ReductionRealm : RealmObject() {
    var offerId: Int = 0
    var quantity: Int = 0
    /**
     * Stored as the enum's string value.
     */
    var units: String = ReductionUnits.PERCENTS.value
    var price: Double = 0.0
    var value: Double = 0.0
}
