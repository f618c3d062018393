/*
 * Embedded Realm record holding the from and to integer bounds of an installment range.
 */
package ru.sylalio.lanmenix.core.db.model.offer.installment

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class OfferInstallmentRangeRealm : RealmObject(), DbModel {
    var from: Int = 0
    var to: Int = 0
}
