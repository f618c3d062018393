/*
 * Realm record for one personal promo code, keyed by the code string rather than the numeric id,
 * with its validity dates and usage date kept as strings.
 */
package ru.sylalio.lanmenix.core.db.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

open class PersonalPromoCodeRealm: RealmObject(), DbModel {

    @PrimaryKey
    var code: String = ""
    var id: Int = 0
    var title: String = ""
    var description: String = ""
    var dateFrom: String = ""
    var dateTo: String = ""
    var status: String = ""
    var used: Boolean = false
    var usedDate: String = ""
    var discount: Double = 0.0
    var badgeText: String = ""
    /**
     * Optional linked object, null when no amount is stored.
     */
    var discountAmount: DiscountAmountRealm? = null
    var imageIndex: Int = 0
    var isViewed: Boolean = true
    var loadTimestamp: Date = Date()

}
