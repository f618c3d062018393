/*
 * Embedded Realm record of installment settings: an availability flag, text fields and a nested
 * range.
 */
package ru.sylalio.lanmenix.core.db.model.offer.installment

import io.realm.RealmObject
import io.realm.annotations.RealmClass
import ru.sylalio.lanmenix.core.common.model.DbModel

@RealmClass(embedded = true)
open class OfferInstallmentRealm : RealmObject(), DbModel {
    var isOfferInstallmentAvailable: Boolean = false
    var reference: String = ""
    var requirements: String = ""
    var textCheckout: String = ""
    /**
     * Nullable, though each new record starts with a default range object.
     */
    var installmentRange: OfferInstallmentRangeRealm? = OfferInstallmentRangeRealm()
}
